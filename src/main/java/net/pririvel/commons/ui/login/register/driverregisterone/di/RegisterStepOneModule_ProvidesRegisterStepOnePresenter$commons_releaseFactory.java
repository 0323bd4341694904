/*
 * Produces step-one presenters by passing a driver REST service, fetched from its provider on each
 * call, to the step-one module's provider method. The module and the provider are fixed at
 * construction. The asserts fire only when the JVM runs with assertions enabled; otherwise null
 * inputs are stored as they are.
 */
package net.pririvel.commons.ui.login.register.driverregisterone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOnePresenter;

public final class RegisterStepOneModule_ProvidesRegisterStepOnePresenter$commons_releaseFactory
    implements Factory<RegisterStepOnePresenter> {
  private final RegisterStepOneModule module;

  private final Provider<DriverRestService> driverRestServiceProvider;

  public RegisterStepOneModule_ProvidesRegisterStepOnePresenter$commons_releaseFactory(
      RegisterStepOneModule module,
      Provider<DriverRestService> driverRestServiceProvider) {
    assert module != null;
    this.module = module;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
  }

  @Override
  public RegisterStepOnePresenter get() {
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.providesRegisterStepOnePresenter$driverapp_release(driverRestServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterStepOnePresenter>
  create(
      RegisterStepOneModule module,
      Provider<DriverRestService> driverRestServiceProvider) {
    return new RegisterStepOneModule_ProvidesRegisterStepOnePresenter$commons_releaseFactory(
        module, driverRestServiceProvider);
  }
}
