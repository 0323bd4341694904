/*
 * Supplies CaptureAvatarPresenter objects to Dagger by calling the presenter's constructor with a
 * DriverRestService and a UserManager drawn from providers, then running the members injector over
 * the result for field injection. Providers are stored at construction and queried on every get,
 * so whether instances are shared depends on how those providers are scoped.
 */
package net.pririvel.driver.view.captureimage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class CaptureAvatarPresenter_Factory implements Factory<CaptureAvatarPresenter> {
  private final MembersInjector<CaptureAvatarPresenter> captureAvatarPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public CaptureAvatarPresenter_Factory(
      MembersInjector<CaptureAvatarPresenter> captureAvatarPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    assert captureAvatarPresenterMembersInjector != null;
    this.captureAvatarPresenterMembersInjector = captureAvatarPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public CaptureAvatarPresenter get() {
    // Java evaluates constructor arguments left to right, so the rest service is fetched before
    // the user manager; field injection happens only after construction, so injected fields are
    // still unset inside the constructor.
    return MembersInjectors.injectMembers(
        captureAvatarPresenterMembersInjector, new CaptureAvatarPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<CaptureAvatarPresenter> create(
      MembersInjector<CaptureAvatarPresenter> captureAvatarPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {
    return new CaptureAvatarPresenter_Factory(captureAvatarPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
