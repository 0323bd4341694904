/*
 * Sets a verify-code fragment's presenter field from a stored provider, and throws a
 * NullPointerException for a null fragment before the provider is touched.
 */
package net.pririvel.commons.ui.login.verifycode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeFragment_MembersInjector
    implements MembersInjector<VerifyCodeFragment> {
  private final Provider<VerifyCodePresenter> presenterProvider;

  public VerifyCodeFragment_MembersInjector(Provider<VerifyCodePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyCodeFragment> create(
      Provider<VerifyCodePresenter> presenterProvider) {
    return new VerifyCodeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so injecting the same fragment twice replaces the
    // field with whatever the second get returns.
    instance.presenter = presenterProvider.get();
  }
}
