/*
 * Fills a ForgotPassFragment's presenter field from the supplied provider. The component obtains
 * this injector through create() and runs it once per fragment.
 */
package net.pririvel.commons.ui.login.forgotpass;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPassFragment_MembersInjector implements MembersInjector<ForgotPassFragment> {
  private final Provider<ForgotPassPresenter> presenterProvider;

  public ForgotPassFragment_MembersInjector(Provider<ForgotPassPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgotPassFragment> create(
      Provider<ForgotPassPresenter> presenterProvider) {
    return new ForgotPassFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgotPassFragment instance) {
    // A null instance is rejected before the provider is called, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
