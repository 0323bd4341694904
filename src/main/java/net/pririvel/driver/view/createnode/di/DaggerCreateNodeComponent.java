/*
 * Injects a CreateNodeFragment with a presenter, a UserManager and an OkHttpClient, taking the
 * shared services from an AppComponent passed in through the Builder. build() supplies a default
 * CreateNodeModule when none is set and refuses to continue without an AppComponent. The
 * constructor then runs initialize once, which creates providers in dependency order so each
 * exists before the factory or injector that captures it. The presenter provider is wrapped in
 * DoubleCheck, so fragments injected through one component instance share a presenter, while the
 * other providers ask the AppComponent again on every get.
 */
package net.pririvel.driver.view.createnode.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.createnode.CreateNodeFragment;
import net.pririvel.driver.view.createnode.CreateNodeFragment_MembersInjector;
import net.pririvel.driver.view.createnode.CreateNodePresenter;

import okhttp3.OkHttpClient;

public final class DaggerCreateNodeComponent implements CreateNodeComponent {
  private Provider<CreateNodePresenter> providesCreateNodePresenterProvider;

  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<GoogleApiRestService> googleApiRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<OkHttpClient> clientProvider;

  private MembersInjector<CreateNodeFragment> createNodeFragmentMembersInjector;

  private DaggerCreateNodeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // These adapters only keep the AppComponent reference and call it lazily inside get, so
    // nothing is fetched from the AppComponent until injection actually happens.
    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    this.googleApiRestServiceProvider = new GoogleApiRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new UserManagerProvider(builder.appComponent);

    // The three service providers must already be assigned here because the module factory
    // captures them. DoubleCheck keeps the first presenter the factory returns and hands back that
    // cached instance afterwards, even to other threads.
    this.providesCreateNodePresenterProvider =
        DoubleCheck.provider(
            CreateNodeModule_ProvidesCreateNodePresenter$driverapp_releaseFactory.create(
                builder.createNodeModule,
                driverRestServiceProvider,
                googleApiRestServiceProvider,
                userManagerProvider));

    this.clientProvider = new ClientProvider(builder.appComponent);

    // The injector captures the provider objects themselves, so each injectMembers call pulls its
    // values from them at that moment.
    this.createNodeFragmentMembersInjector =
        CreateNodeFragment_MembersInjector.create(
            providesCreateNodePresenterProvider, userManagerProvider, clientProvider);
  }

  @Override
  public void inject(CreateNodeFragment fragment) {
    createNodeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CreateNodeModule createNodeModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().appComponent(app).build() succeeds with a fresh CreateNodeModule,
     * while builder().build() throws IllegalStateException naming AppComponent.
     */
    public CreateNodeComponent build() {
      if (createNodeModule == null) {
        this.createNodeModule = new CreateNodeModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCreateNodeComponent(this);
    }

    /**
     * A null argument throws at once instead of falling back to the default module that build
     * would create.
     */
    public Builder createNodeModule(CreateNodeModule createNodeModule) {
      this.createNodeModule = Preconditions.checkNotNull(createNodeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each provider class below throws NullPointerException with the given message if the
   * AppComponent method returns null, so a missing service fails at injection time rather than
   * later.
   */
  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GoogleApiRestServiceProvider
      implements Provider<GoogleApiRestService> {
    private final AppComponent appComponent;

    GoogleApiRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GoogleApiRestService get() {
      return Preconditions.checkNotNull(
          appComponent.googleApiRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ClientProvider implements Provider<OkHttpClient> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(appComponent.client(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
