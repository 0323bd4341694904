/*
 * Assembles the dependencies for a LandingFragment. The Builder collects a required AppComponent
 * and an optional LandingModule, and the private constructor wires every provider once. Three
 * small adapters fetch UserRestService, DriverRestService and UserManager from the AppComponent
 * and reject null. They feed the LandingModule presenter factory, which DoubleCheck wraps so that
 * one component caches a single presenter. inject() hands the fragment to a members injector built
 * from the presenter and user manager providers, so build() must finish before inject() is called.
 */
package net.pririvel.commons.ui.login.landing.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.landing.LandingFragment;
import net.pririvel.commons.ui.login.landing.LandingFragment_MembersInjector;
import net.pririvel.commons.ui.login.landing.LandingPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerLandingComponent implements LandingComponent {
  private Provider<UserRestService> userRestServiceProvider;

  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  /**
   * Because of DoubleCheck, the first get() runs the module factory and later calls return that
   * same presenter for the life of this component instance.
   */
  private Provider<LandingPresenter> providesLandingPresenter$commons_releaseProvider;

  private MembersInjector<LandingFragment> landingFragmentMembersInjector;

  private DaggerLandingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The adapters are created first because the presenter factory takes them as arguments, and the
   * members injector comes last because it needs the presenter provider. Reordering these steps
   * would pass null fields onward.
   */
  private void initialize(final Builder builder) {

    this.userRestServiceProvider =
        new AppComponentUserRestServiceProvider(builder.appComponent);

    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);

    // Both the presenter factory and the fragment injector share this provider, but each get()
    // asks the AppComponent again, so whether they see one UserManager depends on the
    // AppComponent.
    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);

    this.providesLandingPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            LandingModule_ProvidesLandingPresenter$commons_releaseFactory.create(
                builder.landingModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));

    this.landingFragmentMembersInjector =
        LandingFragment_MembersInjector.create(
            providesLandingPresenter$commons_releaseProvider,
            userManagerProvider);
  }

  @Override
  public void inject(LandingFragment landingFragment) {

    // Any presenter the injector obtains comes from the cached provider, so repeated injections
    // through one component see the same presenter.
    landingFragmentMembersInjector.injectMembers(landingFragment);
  }

  public static final class Builder {
    private LandingModule landingModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing LandingModule is replaced with a new default one, but a missing AppComponent
     * fails, for example with "net.pririvel.commons.di.component.AppComponent must be set".
     */
    public LandingComponent build() {
      if (landingModule == null) {
        this.landingModule = new LandingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLandingComponent(this);
    }

    public Builder landingModule(LandingModule landingModule) {
      // checkNotNull throws NullPointerException on null, so this setter cannot clear a module
      // that was set earlier.
      this.landingModule = Preconditions.checkNotNull(landingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppComponentUserRestServiceProvider implements Provider<UserRestService> {
    private final AppComponent appComponent;

    AppComponentUserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
      // Nothing is cached here: each get() calls the AppComponent again, and a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentDriverRestServiceProvider
      implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    AppComponentDriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentUserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    AppComponentUserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
