/*
 * Sets the presenter field of a SignInFragment from the provider passed to create(). A null
 * fragment is rejected before the provider is touched. Each injection asks the provider again, so
 * whether fragments share a presenter depends on that provider.
 */
package net.pririvel.commons.ui.login.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<SignInPresenter> presenterProvider;

  public SignInFragment_MembersInjector(Provider<SignInPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<SignInPresenter> presenterProvider) {
    return new SignInFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
