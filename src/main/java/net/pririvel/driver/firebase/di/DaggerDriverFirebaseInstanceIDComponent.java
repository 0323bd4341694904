/*
 * Assembles the object graph for the Firebase instance ID service. A Builder collects a required
 * AppComponent and an optional module, and initialize wires providers that read DriverRestService
 * and UserManager from the AppComponent into a cached presenter provider. inject then hands that
 * presenter to the service. The presenter is created lazily on first injection and reused for this
 * component's lifetime.
 */
package net.pririvel.driver.firebase.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.firebase.DriverFirebaseInstanceIDService;
import net.pririvel.driver.firebase.DriverFirebaseInstanceIDService_MembersInjector;

public final class DaggerDriverFirebaseInstanceIDComponent implements DriverFirebaseInstanceIDComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<DriverFirebaseInstanceIDPresenter> driverFirebaseInstanceIDPresenterProvider;
  private MembersInjector<DriverFirebaseInstanceIDService> driverFirebaseInstanceIDServiceMembersInjector;
  
  private DaggerDriverFirebaseInstanceIDComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Wrapping the AppComponent defers its driverRestService and userManager calls until the
    // presenter is first built.
    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new UserManagerProvider(builder.appComponent);
    // DoubleCheck caches the first presenter the module factory returns, so every injection
    // through this component gets the same instance; this line must follow the two above because
    // it reads the fields they set.
    this.driverFirebaseInstanceIDPresenterProvider = DoubleCheck.provider(DriverFirebaseInstanceIDModule_ProvidesDriverFirebaseInstanceIDPresenter$driverapp_releaseFactory.create(builder.driverFirebaseInstanceIDModule, driverRestServiceProvider, userManagerProvider));
    this.driverFirebaseInstanceIDServiceMembersInjector = DriverFirebaseInstanceIDService_MembersInjector.create(driverFirebaseInstanceIDPresenterProvider);
  }

  @Override
  public void inject(DriverFirebaseInstanceIDService driverFirebaseInstanceIDService) {  
    driverFirebaseInstanceIDServiceMembersInjector.injectMembers(driverFirebaseInstanceIDService);
  }

  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {  
      // A null from the AppComponent throws NullPointerException with this message instead of
      // passing null into the presenter.
      return Preconditions.checkNotNull(appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {  
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {  
      return Preconditions.checkNotNull(appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private DriverFirebaseInstanceIDModule driverFirebaseInstanceIDModule;
    private AppComponent appComponent;
    
    private Builder() {  
    }
    
    public DriverFirebaseInstanceIDComponent build() {  
      // A missing module is replaced with a new default one, while a missing AppComponent is an
      // error, because only the AppComponent supplies the rest service and user manager.
      if (driverFirebaseInstanceIDModule == null) {
        this.driverFirebaseInstanceIDModule = new DriverFirebaseInstanceIDModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDriverFirebaseInstanceIDComponent(this);
    }
    
    public Builder driverFirebaseInstanceIDModule(DriverFirebaseInstanceIDModule driverFirebaseInstanceIDModule) {  
      // Rejects null immediately, so build() can treat a null field as never set.
      this.driverFirebaseInstanceIDModule = Preconditions.checkNotNull(driverFirebaseInstanceIDModule);
      return this;
    }
    
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
