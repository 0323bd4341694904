/*
 * Supplies AddInfoPresenter instances by calling AddInfoModule's provider method with a
 * DriverRestService taken from its provider at that moment. Nothing is cached here, so every get()
 * calls the module method again. Callers that want one shared presenter wrap this factory, as
 * DaggerAddInfoComponent does with DoubleCheck.
 */
package net.pririvel.commons.ui.captureimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.driver.view.captureimage.AddInfoPresenter;

public final class AddInfoModule_ProvidesAddInfoPresenter$commons_releaseFactory
    implements Factory<AddInfoPresenter> {
  private final AddInfoModule module;

  private final Provider<DriverRestService> driverRestServiceProvider;

  public AddInfoModule_ProvidesAddInfoPresenter$commons_releaseFactory(
      AddInfoModule module, Provider<DriverRestService> driverRestServiceProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored silently and fails later inside get().
    assert module != null;
    this.module = module;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
  }

  @Override
  public AddInfoPresenter get() {
    // A null result from the module method raises NullPointerException with this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesAddInfoPresenter$driverapp_release(driverRestServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddInfoPresenter> create(
      AddInfoModule module, Provider<DriverRestService> driverRestServiceProvider) {
    return new AddInfoModule_ProvidesAddInfoPresenter$commons_releaseFactory(
        module, driverRestServiceProvider);
  }
}
