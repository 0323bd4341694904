/*
 * Builds ForgotPassPresenter instances. get() pulls a UserRestService and a DriverRestService from
 * their providers and passes them to the constructor. It then runs the members injector on the new
 * object before returning it. Every call produces a new presenter, since nothing is cached here.
 */
package net.pririvel.commons.ui.login.forgotpass;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;

public final class ForgotPassPresenter_Factory implements Factory<ForgotPassPresenter> {
  /**
   * Applied only after construction, so any field or method injection on the presenter sees a
   * fully constructed object.
   */
  private final MembersInjector<ForgotPassPresenter> forgotPassPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  public ForgotPassPresenter_Factory(
      MembersInjector<ForgotPassPresenter> forgotPassPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider) {
    assert forgotPassPresenterMembersInjector != null;
    this.forgotPassPresenterMembersInjector = forgotPassPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
  }

  @Override
  public ForgotPassPresenter get() {
    // The services are requested in constructor argument order, user first and then driver. If
    // either provider throws, no presenter is created. MembersInjectors.injectMembers returns the
    // same instance it injected.
    return MembersInjectors.injectMembers(
        forgotPassPresenterMembersInjector,
        new ForgotPassPresenter(userRestServiceProvider.get(), driverRestServiceProvider.get()));
  }

  /**
   * Forwards its arguments unchanged to the constructor, which asserts that each one is non-null.
   */
  public static Factory<ForgotPassPresenter> create(
      MembersInjector<ForgotPassPresenter> forgotPassPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider) {
    return new ForgotPassPresenter_Factory(
        forgotPassPresenterMembersInjector, userRestServiceProvider, driverRestServiceProvider);
  }
}
