/*
 * Produces CaptureImagePresenter objects for Dagger: get constructs one from a DriverRestService
 * and a UserManager taken from their providers, then hands it to MembersInjectors, which runs the
 * stored members injector on it and returns the same object. Nothing is cached here, so each get
 * repeats both provider lookups and the construction.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class CaptureImagePresenter_Factory implements Factory<CaptureImagePresenter> {
  private final MembersInjector<CaptureImagePresenter> captureImagePresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public CaptureImagePresenter_Factory(
      MembersInjector<CaptureImagePresenter> captureImagePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    // The asserts guard only when the JVM runs with assertions on; with them off, nulls are kept
    // and show up as an exception at the first get.
    assert captureImagePresenterMembersInjector != null;
    this.captureImagePresenterMembersInjector = captureImagePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CaptureImagePresenter get() {
    return MembersInjectors.injectMembers(
        captureImagePresenterMembersInjector, new CaptureImagePresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<CaptureImagePresenter> create(
      MembersInjector<CaptureImagePresenter> captureImagePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {
    return new CaptureImagePresenter_Factory(captureImagePresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
