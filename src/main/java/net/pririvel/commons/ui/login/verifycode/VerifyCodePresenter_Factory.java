/*
 * Makes a new verify-code presenter on each get call from three dependencies: a user REST service,
 * a driver REST service and a user manager, each fetched from its own provider at that moment.
 * After construction a members injector runs over the presenter, and the same object is returned.
 * The factory holds no instance itself, so two get calls give two presenters unless the caller
 * wraps it in a caching provider.
 */
package net.pririvel.commons.ui.login.verifycode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class VerifyCodePresenter_Factory implements Factory<VerifyCodePresenter> {
  private final MembersInjector<VerifyCodePresenter> verifyCodePresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public VerifyCodePresenter_Factory(
      MembersInjector<VerifyCodePresenter> verifyCodePresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert verifyCodePresenterMembersInjector != null;
    this.verifyCodePresenterMembersInjector = verifyCodePresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public VerifyCodePresenter get() {
    // The providers are called in argument order, user service first, so if an earlier provider
    // throws, the later ones are never asked.
    return MembersInjectors.injectMembers(
        verifyCodePresenterMembersInjector,
        new VerifyCodePresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  public static Factory<VerifyCodePresenter> create(
      MembersInjector<VerifyCodePresenter> verifyCodePresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new VerifyCodePresenter_Factory(
        verifyCodePresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
