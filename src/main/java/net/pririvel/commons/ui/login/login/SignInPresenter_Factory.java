/*
 * Builds a new SignInPresenter on each get() call. It pulls a UserRestService, a DriverRestService
 * and a UserManager from its providers and passes them to the constructor. It then runs the
 * members injector on the new object before returning it. The factory itself caches nothing, so
 * any sharing comes from a wrapper such as DoubleCheck around it.
 */
package net.pririvel.commons.ui.login.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final MembersInjector<SignInPresenter> signInPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public SignInPresenter_Factory(
      MembersInjector<SignInPresenter> signInPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These asserts only run when assertions are enabled. Without them, a null provider is stored
    // and fails later with NullPointerException inside get().
    assert signInPresenterMembersInjector != null;
    this.signInPresenterMembersInjector = signInPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public SignInPresenter get() {
    // The constructor arguments are evaluated left to right, so the user rest service is fetched
    // first. Field injection happens only after construction, so the constructor cannot see
    // injected members. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        signInPresenterMembersInjector,
        new SignInPresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  /**
   * This gives the same result as the public constructor and returns it as a Factory for callers
   * that wire providers.
   */
  public static Factory<SignInPresenter> create(
      MembersInjector<SignInPresenter> signInPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new SignInPresenter_Factory(
        signInPresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
