/*
 * Creates a new DriverFirebaseInstanceIDPresenter on every get() call by pulling a
 * DriverRestService and a UserManager from its two providers and passing them to the constructor;
 * it keeps no cache, so callers wanting one shared instance must wrap it themselves.
 */
package net.pririvel.driver.firebase.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class DriverFirebaseInstanceIDPresenter_Factory implements Factory<DriverFirebaseInstanceIDPresenter> {
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public DriverFirebaseInstanceIDPresenter_Factory(Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public DriverFirebaseInstanceIDPresenter get() {  
    // Providers are read in argument order, rest service first, and a failure in either aborts
    // creation before the constructor runs.
    DriverFirebaseInstanceIDPresenter instance = new DriverFirebaseInstanceIDPresenter(driverRestServiceProvider.get(), userManagerProvider.get());
    return instance;
  }

  public static Factory<DriverFirebaseInstanceIDPresenter> create(Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
      return new DriverFirebaseInstanceIDPresenter_Factory(driverRestServiceProvider, userManagerProvider);
  }
}
