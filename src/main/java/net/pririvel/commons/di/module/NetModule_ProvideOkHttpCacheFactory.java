/*
 * Builds the OkHttp Cache by handing the module's provideOkHttpCache the Application taken from
 * applicationProvider on each get().
 */
package net.pririvel.commons.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Asks the module for a Cache on every get(). No caching happens here, only in the component.
 */
public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCacheFactory(NetModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    // Java asserts only run with assertions enabled; otherwise a null provider is stored and fails
    // at the first get().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // A null Cache from the module makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
