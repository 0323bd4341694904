/*
 * Fills a LoginContainerActivity's userManager and presenter fields from two providers.
 * injectMembers throws NullPointerException for a null activity before any provider is used, then
 * assigns userManager first and presenter second, calling each provider once per injection. A
 * failure in the first provider leaves both fields untouched, while a failure in the presenter
 * provider leaves userManager already set.
 */
package net.pririvel.commons.ui.login.container;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class LoginContainerActivity_MembersInjector implements MembersInjector<LoginContainerActivity> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<LoginContainerPresenter> presenterProvider;

  public LoginContainerActivity_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<LoginContainerPresenter> presenterProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginContainerActivity> create(
      Provider<UserManager> userManagerProvider,
      Provider<LoginContainerPresenter> presenterProvider) {
    return new LoginContainerActivity_MembersInjector(userManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginContainerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
