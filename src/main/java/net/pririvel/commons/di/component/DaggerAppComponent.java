/*
 * Builds and holds the app's shared dependencies: the application, Gson, Resources, an HTTP cache
 * and client, Retrofit, three REST services, a shared-preferences helper and a user manager.
 * Builder collects the four modules, build() checks them or fills defaults, and the constructor
 * wires one provider per type. Every provider is wrapped in DoubleCheck, so its module method runs
 * at most once per component and later calls get the same object. Providers chain: the cache uses
 * the application, the client uses the cache, Retrofit uses the client and Gson, and each REST
 * service uses Retrofit. Nothing is built until an accessor is first called.
 */
package net.pririvel.commons.di.component;

import android.app.Application;
import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.module.ApiModule;
import net.pririvel.commons.di.module.ApiModule_ProvidesDriverRestServiceFactory;
import net.pririvel.commons.di.module.ApiModule_ProvidesGoogleApiRestServiceFactory;
import net.pririvel.commons.di.module.ApiModule_ProvidesUserRestServiceFactory;
import net.pririvel.commons.di.module.ApplicationModule;
import net.pririvel.commons.di.module.ApplicationModule_ProvideApplicationFactory;
import net.pririvel.commons.di.module.ApplicationModule_ProvideGsonFactory;
import net.pririvel.commons.di.module.ApplicationModule_ProvidesResourcesFactory;
import net.pririvel.commons.di.module.ApplicationModule_ProvidesSharedPrefFactory;
import net.pririvel.commons.di.module.NetModule;
import net.pririvel.commons.di.module.NetModule_ProvideOkHttpCacheFactory;
import net.pririvel.commons.di.module.NetModule_ProvideOkHttpFactory;
import net.pririvel.commons.di.module.NetModule_ProvideRetrofitFactory;
import net.pririvel.commons.di.module.UserModule;
import net.pririvel.commons.di.module.UserModule_ProvidesUserManagerFactory;
import net.pririvel.commons.util.SharedPreUtils;
import net.pririvel.commons.util.UserManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and never reassigned, so an accessor
   * returns the same instance for the life of this component.
   */
  private Provider<UserManager> providesUserManagerProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Resources> providesResourcesProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserRestService> providesUserRestServiceProvider;

  private Provider<DriverRestService> providesDriverRestServiceProvider;

  private Provider<GoogleApiRestService> providesGoogleApiRestServiceProvider;

  private Provider<SharedPreUtils> providesSharedPrefProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked or defaulted
   * every module; the assert runs only when the JVM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives the current value of the provider fields it
   * depends on, so a dependency must be assigned before it is passed, as the cache provider is
   * before the client provider that uses it; a still-null field would leave a null provider inside
   * the factory. Only wiring happens here, no object is built.
   */
  private void initialize(final Builder builder) {

    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    this.providesResourcesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesResourcesFactory.create(builder.applicationModule));

    // The cache reads the application through its own provider, so both resolve only when the
    // cache is first requested.
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpCacheFactory.create(
                builder.netModule, provideApplicationProvider));

    this.provideOkHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpFactory.create(builder.netModule, provideOkHttpCacheProvider));

    // Retrofit takes the same Gson provider that the user manager gets below, so both share one
    // Gson instance.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkHttpProvider, provideGsonProvider));

    // All three REST services are made from one Retrofit provider, so they share the same
    // Retrofit, client and cache.
    this.providesUserRestServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesUserRestServiceFactory.create(builder.apiModule, provideRetrofitProvider));

    this.providesDriverRestServiceProvider =
            DoubleCheck.provider(
                    ApiModule_ProvidesDriverRestServiceFactory.create(builder.apiModule, provideRetrofitProvider));

    this.providesGoogleApiRestServiceProvider =
            DoubleCheck.provider(
                    ApiModule_ProvidesGoogleApiRestServiceFactory.create(builder.apiModule, provideRetrofitProvider));

    this.providesSharedPrefProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSharedPrefFactory.create(builder.applicationModule));

    // Assigned last because it needs providesSharedPrefProvider from the step above.
    this.providesUserManagerProvider =
        DoubleCheck.provider(
            UserModule_ProvidesUserManagerFactory.create(
                builder.userModule, providesSharedPrefProvider, provideGsonProvider));
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public Resources resources() {
    return providesResourcesProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public Cache cache() {
    return provideOkHttpCacheProvider.get();
  }

  @Override
  public OkHttpClient client() {
    return provideOkHttpProvider.get();
  }

  /**
   * Accessors only call get(); a first userRestService() call builds Retrofit, which builds the
   * client, which builds the cache, which gets the application, and Gson is built for Retrofit as
   * well.
   */
  @Override
  public UserRestService userRestService() {
    return providesUserRestServiceProvider.get();
  }

  @Override
  public DriverRestService driverRestService() {
    return providesDriverRestServiceProvider.get();
  }

  @Override
  public GoogleApiRestService googleApiRestService() {
    return providesGoogleApiRestServiceProvider.get();
  }

  @Override
  public UserManager userManager() {
    return providesUserManagerProvider.get();
  }

  @Override
  public SharedPreUtils sharedPreUtils() {
    return providesSharedPrefProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private NetModule netModule;
    private ApiModule apiModule;
    private UserModule userModule;

    private Builder() {
    }

    /**
     * applicationModule and netModule have no fallback, so a missing one throws
     * IllegalStateException naming its class; apiModule and userModule fall back to instances from
     * their no-argument constructors.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
                ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null through checkNotNull, which throws NullPointerException, and
     * returns this for chaining; calling a setter twice keeps the last module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}
