/*
 * Adapts a LoginContainerModule method to the Factory interface, so the component can request a
 * LoginContainerPresenter as a Provider. Each get() calls the module method again; reuse comes
 * only from the DoubleCheck wrapper the component adds.
 */
package net.pririvel.commons.ui.login.container.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.pririvel.commons.ui.login.container.LoginContainerPresenter;

public final class LoginContainerModule_ProvidesLoginContainerPresenter$commons_releaseFactory
    implements Factory<LoginContainerPresenter> {
  private final LoginContainerModule module;

  public LoginContainerModule_ProvidesLoginContainerPresenter$commons_releaseFactory(
      LoginContainerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginContainerPresenter get() {
    // A null result from the module raises NullPointerException instead of being passed on.
    return Preconditions.checkNotNull(
        module.providesLoginContainerPresenter$driverapp_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContainerPresenter> create(LoginContainerModule module) {
    return new LoginContainerModule_ProvidesLoginContainerPresenter$commons_releaseFactory(module);
  }
}
