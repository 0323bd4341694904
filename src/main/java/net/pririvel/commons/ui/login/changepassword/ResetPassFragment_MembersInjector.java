/*
 * Sets a ResetPassFragment's presenter field from the provider it was created with. injectMembers
 * rejects a null fragment with NullPointerException before asking the provider, then calls get()
 * once per injection, so whether fragments share a presenter depends on the provider passed to
 * create.
 */
package net.pririvel.commons.ui.login.changepassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPassFragment_MembersInjector implements MembersInjector<ResetPassFragment> {
  private final Provider<ResetPassPresenter> presenterProvider;

  public ResetPassFragment_MembersInjector(Provider<ResetPassPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPassFragment> create(
      Provider<ResetPassPresenter> presenterProvider) {
    return new ResetPassFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetPassFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
