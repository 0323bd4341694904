/*
 * Supplies a GoogleApiRestService by asking ApiModule.providesGoogleApiRestService for one, built
 * from the Retrofit that retrofitProvider yields at each get(). It holds no result of its own;
 * reuse comes from the DoubleCheck wrapper the component puts around it.
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.GoogleApiRestService;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesGoogleApiRestServiceFactory
    implements Factory<GoogleApiRestService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesGoogleApiRestServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleApiRestService get() {
    // retrofitProvider.get() runs first, so a first call can build the whole Retrofit chain; a
    // null service then throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesGoogleApiRestService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiRestService> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesGoogleApiRestServiceFactory(module, retrofitProvider);
  }
}
