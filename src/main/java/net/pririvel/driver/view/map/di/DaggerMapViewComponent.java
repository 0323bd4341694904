/*
 * Wires the map screen's objects from an AppComponent. Four adapters forward to its
 * DriverRestService, GoogleApiRestService, UserManager and Gson accessors, the module builds a
 * presenter that is cached per component, and a fragment injector combines that presenter with
 * Gson and UserManager. Callers go through builder(), set an AppComponent, call build, then call
 * inject for each MapViewFragment. All wiring happens once, at construction.
 */
package net.pririvel.driver.view.map.di;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.map.MapViewFragment;
import net.pririvel.driver.view.map.MapViewFragment_MembersInjector;
import net.pririvel.driver.view.map.MapViewPresent;

public final class DaggerMapViewComponent implements MapViewComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<GoogleApiRestService> googleApiRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<MapViewPresent> providesMapViewPresenter$driverapp_releaseProvider;
  private Provider<Gson> gsonProvider;
  private MembersInjector<MapViewFragment> mapViewFragmentMembersInjector;

  private DaggerMapViewComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each anonymous provider copies builder.appComponent into its own field when it is created, so
   * later builder changes do not reach it. Every get call goes back to the AppComponent without
   * caching and throws NullPointerException if the result is null.
   */
  private void initialize(final Builder builder) {
    this.driverRestServiceProvider = new Provider<DriverRestService>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public DriverRestService get() {
          return Preconditions.checkNotNull(
              appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.googleApiRestServiceProvider = new Provider<GoogleApiRestService>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public GoogleApiRestService get() {
          return Preconditions.checkNotNull(
              appComponent.googleApiRestService(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.userManagerProvider = new Provider<UserManager>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public UserManager get() {
          return Preconditions.checkNotNull(
              appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // This must come after the three service providers are assigned, because create receives their
    // current values. DoubleCheck makes the first get build the presenter, and every later get on
    // this component returns that same one.
    this.providesMapViewPresenter$driverapp_releaseProvider = DoubleCheck.provider(MapViewModule_ProvidesMapViewPresenter$driverapp_releaseFactory.create(builder.mapViewModule, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider));

    this.gsonProvider = new Provider<Gson>(){
        private final AppComponent appComponent = builder.appComponent;
        @Override
        public Gson get() {
          return Preconditions.checkNotNull(
              appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // userManagerProvider is reused here, so the fragment and the presenter each ask the
    // AppComponent separately. They hold one object only if the AppComponent returns the same one
    // each time.
    this.mapViewFragmentMembersInjector = MapViewFragment_MembersInjector.create(providesMapViewPresenter$driverapp_releaseProvider, gsonProvider, userManagerProvider);
  }

  @Override
  public void inject(MapViewFragment fragment) {  
    mapViewFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MapViewModule mapViewModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public MapViewComponent build() {  
      // A missing module is replaced by a default MapViewModule. A missing AppComponent is an
      // error, since every service provider reads from it.
      if (mapViewModule == null) {
      this.mapViewModule = new MapViewModule();
    }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMapViewComponent(this);
    }
  
    public Builder mapViewModule(MapViewModule mapViewModule) {  
      this.mapViewModule = Preconditions.checkNotNull(mapViewModule);
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
