/*
 * Injects a step-one presenter into a step-one fragment's presenter field from a provider held
 * since construction, and rejects null targets.
 */
package net.pririvel.commons.ui.login.register.driverregisterone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStepOneFragment_MembersInjector
    implements MembersInjector<RegisterStepOneFragment> {
  private final Provider<RegisterStepOnePresenter> presenterProvider;

  public RegisterStepOneFragment_MembersInjector(
      Provider<RegisterStepOnePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterStepOneFragment> create(
      Provider<RegisterStepOnePresenter> presenterProvider) {
    return new RegisterStepOneFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterStepOneFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call assigns the field again from a fresh get, so whether fragments share a presenter
    // depends only on the provider passed to the constructor.
    instance.presenter = presenterProvider.get();
  }
}
