/*
 * Wires a HomeActivity to a presenter and to resources, user manager, HTTP client and Gson taken
 * from an AppComponent. The Builder collects a HomeModule and the AppComponent; build creates the
 * component, whose initialize turns them into providers and a members injector, and inject applies
 * that injector to an activity. The rest service and user manager providers are kept in fields
 * because the presenter provider and the injector both use them, while the resources, client and
 * Gson providers exist only inside the injector.
 */
package net.pririvel.driver.view.home.di;

import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.home.HomeActivity;
import net.pririvel.driver.view.home.HomeActivity_MembersInjector;
import net.pririvel.driver.view.home.HomePresenter;

import okhttp3.OkHttpClient;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<HomePresenter> provideHomePresenterProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.driverRestServiceProvider =
        new Provider<DriverRestService>() {
          // The AppComponent is captured from the builder when this provider is made, so this
          // provider keeps using that instance even if the builder changes later.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DriverRestService get() {
            // Each get asks AppComponent anew; a null result becomes a NullPointerException with
            // this message instead of a null dependency.
            return Preconditions.checkNotNull(
                appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userManagerProvider =
        new Provider<UserManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserManager get() {
            return Preconditions.checkNotNull(
                appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first HomePresenter made, so every activity injected by this component
    // gets the same one; the two provider fields above are read at this point, so they have to be
    // assigned first.
    this.provideHomePresenterProvider =
        DoubleCheck.provider(
            HomeModule_ProvidesHomePresenter$driverapp_releaseFactory.create(
                builder.homeModule, driverRestServiceProvider, userManagerProvider));

    // The resources, client and Gson providers are made inline only for the injector;
    // userManagerProvider is passed again, so the presenter and the activity's own field draw from
    // the same provider.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            provideHomePresenterProvider,
            new Provider<Resources>() {
              private final AppComponent appComponent = builder.appComponent;

              @Override
              public Resources get() {
                return Preconditions.checkNotNull(
                    appComponent.resources(), "Cannot return null from a non-@Nullable component method");
              }
            },
            userManagerProvider,
            new Provider<OkHttpClient>() {
              private final AppComponent appComponent = builder.appComponent;

              @Override
              public OkHttpClient get() {
                return Preconditions.checkNotNull(
                    appComponent.client(), "Cannot return null from a non-@Nullable component method");
              }
            },
            new Provider<Gson>() {
              private final AppComponent appComponent = builder.appComponent;

              @Override
              public Gson get() {
                return Preconditions.checkNotNull(
                    appComponent.gson(), "Cannot return null from a non-@Nullable component method");
              }
            });
  }

  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    private Builder() {}

    public HomeComponent build() {
      // A default HomeModule stands in when none was set, but without an AppComponent none of the
      // providers could work, so build fails with IllegalStateException naming that type.
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // A null module is rejected here right away rather than being silently replaced by the
      // default in build.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
