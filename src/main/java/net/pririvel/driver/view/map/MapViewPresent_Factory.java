/*
 * Builds a MapViewPresent through its constructor from a DriverRestService, a GoogleApiRestService
 * and a UserManager, then runs a members injector over the new object before returning it. Nothing
 * is cached: each get call pulls fresh values from the three providers and constructs a new
 * presenter. Any sharing is decided by whoever wraps this factory.
 */
package net.pririvel.driver.view.map;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;

public final class MapViewPresent_Factory implements Factory<MapViewPresent> {
  private final MembersInjector<MapViewPresent> mapViewPresentMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<GoogleApiRestService> googleApiRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public MapViewPresent_Factory(
      MembersInjector<MapViewPresent> mapViewPresentMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider, 
      Provider<GoogleApiRestService> googleApiRestServiceProvider,
      Provider<UserManager> userManagerProvider) { 
    // These null checks depend on JVM assertions being enabled. With them off, a null argument
    // surfaces only when get is called.
    assert mapViewPresentMembersInjector != null;
    this.mapViewPresentMembersInjector = mapViewPresentMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert googleApiRestServiceProvider != null;
    this.googleApiRestServiceProvider = googleApiRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public MapViewPresent get() {  
    // Constructor dependencies are resolved first, and members injection then runs on the finished
    // object. MembersInjectors returns that same instance, not a copy.
    return MembersInjectors.injectMembers(
      mapViewPresentMembersInjector, new MapViewPresent(driverRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<MapViewPresent> create(
      MembersInjector<MapViewPresent> mapViewPresentMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider, 
      Provider<GoogleApiRestService> googleApiRestServiceProvider,
      Provider<UserManager> userManagerProvider) { 
    return new MapViewPresent_Factory(mapViewPresentMembersInjector, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
  }
}
