/*
 * Assembles the dependencies for a SignInFragment. The Builder takes a required AppComponent and
 * an optional SignInModule. The constructor wires adapters that fetch UserRestService,
 * DriverRestService and UserManager from the AppComponent, rejecting null. These feed the
 * SignInModule presenter factory, which DoubleCheck caches per component. inject() then runs a
 * members injector that receives only the presenter provider, so build() must complete before any
 * injection.
 */
package net.pririvel.commons.ui.login.login.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.login.SignInFragment;
import net.pririvel.commons.ui.login.login.SignInFragment_MembersInjector;
import net.pririvel.commons.ui.login.login.SignInPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerSignInComponent implements SignInComponent {
  private Provider<UserRestService> userRestServiceProvider;

  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  /**
   * The first get() creates the presenter through SignInModule, and every later get() on this
   * component returns that cached instance.
   */
  private Provider<SignInPresenter> providesSignInPresenter$commons_releaseProvider;

  private MembersInjector<SignInFragment> signInFragmentMembersInjector;

  private DaggerSignInComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: the adapters must exist before the presenter factory receives them, and the
   * presenter provider must exist before the fragment injector is created.
   */
  private void initialize(final Builder builder) {

    this.userRestServiceProvider =
        new AppComponentUserRestServiceProvider(builder.appComponent);

    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);

    this.providesSignInPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            SignInModule_ProvidesSignInPresenter$commons_releaseFactory.create(
                builder.signInModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));

    // Unlike the landing component, the fragment injector here takes only the presenter, so the
    // UserManager reaches the fragment only through the presenter's dependencies.
    this.signInFragmentMembersInjector =
        SignInFragment_MembersInjector.create(providesSignInPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(SignInFragment signInFragment) {

    // A null fragment makes the injector throw NullPointerException, and repeated calls hand every
    // fragment the one cached presenter.
    signInFragmentMembersInjector.injectMembers(signInFragment);
  }

  public static final class Builder {
    private SignInModule signInModule;

    private AppComponent appComponent;

    private Builder() {}

    public SignInComponent build() {
      // A missing SignInModule gets a default instance, while a missing AppComponent throws
      // IllegalStateException that names the AppComponent class.
      if (signInModule == null) {
        this.signInModule = new SignInModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInComponent(this);
    }

    public Builder signInModule(SignInModule signInModule) {
      // Passing null here throws at once, so a set module cannot be reset to the default.
      this.signInModule = Preconditions.checkNotNull(signInModule);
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
      // Each get() queries the AppComponent again, and a null return becomes a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          appComponent.userRestService(),
          "Cannot return null from a non-@Nullable component method");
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
