/*
 * Produces a HomePresenter by calling its constructor with a rest service and user manager taken
 * from the providers, then running the members injector over the new object before returning it.
 * Nothing is cached, so each get builds a separate presenter.
 */
package net.pririvel.driver.view.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert homePresenterMembersInjector != null;
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Both providers are asked before the constructor runs and field injection follows it, so a
    // failing provider means no presenter is made.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector,
        new HomePresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  /**
   * Static shortcut for the constructor, taking the same three arguments.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new HomePresenter_Factory(
        homePresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
