/*
 * Produces a fresh RequestListPresenter on every get. It takes a DriverRestService and a
 * UserManager from their providers, constructs the presenter with them, and runs the given members
 * injector on it before returning. The factory holds no instance, so callers that need one shared
 * presenter must wrap it in a caching provider.
 */
package net.pririvel.driver.view.requestlist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class RequestListPresenter_Factory implements Factory<RequestListPresenter> {
  private final MembersInjector<RequestListPresenter> requestListPresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public RequestListPresenter_Factory(
      MembersInjector<RequestListPresenter> requestListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    // These assertions catch null arguments only when the JVM runs with assertions enabled;
    // otherwise nulls are stored unchecked.
    assert requestListPresenterMembersInjector != null;
    this.requestListPresenterMembersInjector = requestListPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RequestListPresenter get() {
    // Construction precedes member injection, so members the injector sets are absent while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        requestListPresenterMembersInjector,
        new RequestListPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<RequestListPresenter> create(
      MembersInjector<RequestListPresenter> requestListPresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new RequestListPresenter_Factory(
        requestListPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
