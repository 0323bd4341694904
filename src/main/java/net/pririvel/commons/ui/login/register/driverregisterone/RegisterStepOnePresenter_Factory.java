/*
 * Creates step-one presenters: each get call builds a new presenter from a driver REST service,
 * then runs a members injector over the finished object and returns it. The injector and the
 * service provider are fixed at construction, and create is a static shortcut to the constructor.
 */
package net.pririvel.commons.ui.login.register.driverregisterone;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;

public final class RegisterStepOnePresenter_Factory implements Factory<RegisterStepOnePresenter> {
  private final MembersInjector<RegisterStepOnePresenter> registerStepOnePresenterMembersInjector;

  private final Provider<DriverRestService> driverRestServiceProvider;

  public RegisterStepOnePresenter_Factory(
      MembersInjector<RegisterStepOnePresenter> registerStepOnePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider) {
    assert registerStepOnePresenterMembersInjector != null;
    this.registerStepOnePresenterMembersInjector = registerStepOnePresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
  }

  @Override
  public RegisterStepOnePresenter get() {
    // Construction comes first, so fields set by the constructor exist before the injected members
    // are set; MembersInjectors.injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        registerStepOnePresenterMembersInjector,
        new RegisterStepOnePresenter(driverRestServiceProvider.get()));
  }

  public static Factory<RegisterStepOnePresenter> create(
      MembersInjector<RegisterStepOnePresenter> registerStepOnePresenterMembersInjector,
      Provider<DriverRestService> driverRestServiceProvider) {
    return new RegisterStepOnePresenter_Factory(
        registerStepOnePresenterMembersInjector, driverRestServiceProvider);
  }
}
