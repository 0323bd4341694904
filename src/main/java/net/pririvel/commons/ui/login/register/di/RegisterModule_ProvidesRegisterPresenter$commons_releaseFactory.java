/*
 * Turns a register module and a user REST service provider into register presenters by calling the
 * module's provider method. The constructor stores both inputs and create is a static shortcut to
 * it. Each get call fetches the service anew and passes it to the module, rejecting a null result.
 */
package net.pririvel.commons.ui.login.register.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.login.register.RegisterPresenter;

public final class RegisterModule_ProvidesRegisterPresenter$commons_releaseFactory
    implements Factory<RegisterPresenter> {
  private final RegisterModule module;

  private final Provider<UserRestService> userRestServiceProvider;

  public RegisterModule_ProvidesRegisterPresenter$commons_releaseFactory(
      RegisterModule module, Provider<UserRestService> userRestServiceProvider) {
    assert module != null;
    this.module = module;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Nothing is cached here, so repeated calls return whatever the module returns each time, and
    // a null return throws a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesRegisterPresenter$driverapp_release(userRestServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterPresenter> create(
      RegisterModule module, Provider<UserRestService> userRestServiceProvider) {
    return new RegisterModule_ProvidesRegisterPresenter$commons_releaseFactory(
        module, userRestServiceProvider);
  }
}
