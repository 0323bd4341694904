/*
 * Supplies a UserRestService by calling ApiModule.providesUserRestService with the Retrofit from
 * retrofitProvider whenever get() runs. Without the component's DoubleCheck wrapper every call
 * would make a new service.
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.UserRestService;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesUserRestServiceFactory implements Factory<UserRestService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesUserRestServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserRestService get() {
    // checkNotNull turns a null service into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesUserRestService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRestService> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesUserRestServiceFactory(module, retrofitProvider);
  }
}
