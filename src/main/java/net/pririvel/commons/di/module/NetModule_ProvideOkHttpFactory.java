/*
 * Builds the OkHttpClient by handing the module's provideOkHttp the Cache taken from cacheProvider
 * on each get().
 */
package net.pririvel.commons.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Asks the module for an OkHttpClient on every get(). No caching happens here, only in the component.
 */
public final class NetModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkHttpFactory(NetModule module, Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    // Java asserts only run with assertions enabled; otherwise a null cacheProvider surfaces as a
    // NullPointerException in get().
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is fetched first, then passed to the module; a null client throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttp(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkHttpFactory(module, cacheProvider);
  }
}
