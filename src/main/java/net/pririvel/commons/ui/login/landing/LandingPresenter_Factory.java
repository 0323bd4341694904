/*
 * Creates LandingPresenter objects. get() obtains a UserRestService, a DriverRestService and a
 * UserManager from their providers and constructs the presenter with them in that order. It then
 * applies the members injector before returning. Each get() yields a new presenter, so any sharing
 * depends on a wrapper the caller adds.
 */
package net.pririvel.commons.ui.login.landing;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class LandingPresenter_Factory implements Factory<LandingPresenter> {
  /**
   * Runs after the constructor, on the same object that get() returns.
   */
  private final MembersInjector<LandingPresenter> landingPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public LandingPresenter_Factory(
      MembersInjector<LandingPresenter> landingPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert landingPresenterMembersInjector != null;
    this.landingPresenterMembersInjector = landingPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public LandingPresenter get() {
    // The providers are called in argument order. If one throws, the later providers are not
    // called and no presenter is created.
    return MembersInjectors.injectMembers(
        landingPresenterMembersInjector,
        new LandingPresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  /**
   * Forwards its arguments unchanged to the constructor, which asserts that each one is non-null.
   */
  public static Factory<LandingPresenter> create(
      MembersInjector<LandingPresenter> landingPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new LandingPresenter_Factory(
        landingPresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
