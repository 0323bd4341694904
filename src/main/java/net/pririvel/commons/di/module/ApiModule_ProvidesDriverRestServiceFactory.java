/*
 * Supplies a DriverRestService by passing the Retrofit from retrofitProvider to
 * ApiModule.providesDriverRestService on each get(). It keeps no instance itself; the component
 * wraps it in DoubleCheck, so there the module method runs once.
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesDriverRestServiceFactory
    implements Factory<DriverRestService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesDriverRestServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    // These asserts run only with assertions enabled; create() below is how the component builds
    // this factory.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DriverRestService get() {
    // A null from the module method becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        module.providesDriverRestService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DriverRestService> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesDriverRestServiceFactory(module, retrofitProvider);
  }
}
