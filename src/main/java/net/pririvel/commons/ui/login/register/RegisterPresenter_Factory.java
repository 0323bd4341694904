/*
 * Produces a fresh RegisterPresenter on each get() call. It constructs the presenter with a
 * UserRestService taken from its provider, then applies the members injector to the new object.
 * Nothing is cached here, and only the user rest service is needed.
 */
package net.pririvel.commons.ui.login.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> registerPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> registerPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider) {
    assert registerPresenterMembersInjector != null;
    this.registerPresenterMembersInjector = registerPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
  }

  @Override
  public RegisterPresenter get() {
    // The service is fetched before construction, and injection follows it, so injected fields are
    // unset while the constructor runs. The presenter returned is the instance that was just
    // built.
    return MembersInjectors.injectMembers(
        registerPresenterMembersInjector, new RegisterPresenter(userRestServiceProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> registerPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider) {
    return new RegisterPresenter_Factory(registerPresenterMembersInjector, userRestServiceProvider);
  }
}
