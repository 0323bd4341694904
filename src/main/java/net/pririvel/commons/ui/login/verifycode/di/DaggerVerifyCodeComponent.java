/*
 * Wires VerifyCodeFragment to its presenter. The Builder collects an optional VerifyCodeModule and
 * a required AppComponent. initialize then turns the AppComponent's user service, driver service
 * and UserManager into providers and passes them to the module's presenter factory. The factory is
 * wrapped so the presenter is built on first request and reused for the life of this component.
 * inject hands a fragment to the fragment's members injector, which fills it from that cached
 * provider.
 */
package net.pririvel.commons.ui.login.verifycode.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment;
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment_MembersInjector;
import net.pririvel.commons.ui.login.verifycode.VerifyCodePresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerVerifyCodeComponent implements VerifyCodeComponent {
  /**
   * Each of these three providers asks the AppComponent again on every get() and holds no value of
   * its own; only verifyCodePresenterProvider caches.
   */
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<VerifyCodePresenter> verifyCodePresenterProvider;
  private MembersInjector<VerifyCodeFragment> verifyCodeFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already filled both builder
   * fields; the assert runs only when the JVM has assertions enabled.
   */
  private DaggerVerifyCodeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /** This builder helps us create an instance of {@link VerifyCodeComponent}. */
  public static final class Builder {
    private VerifyCodeModule verifyCodeModule;
    private AppComponent appComponent;

    private Builder() {}

    /** Use this method to build a new instance of {@link VerifyCodeComponent}. */
    public VerifyCodeComponent build() {
      // An unset module is replaced with a default-constructed one, so calling
      // verifyCodeModule(...) is needed only to supply a different instance.
      if (verifyCodeModule == null) {
        this.verifyCodeModule = new VerifyCodeModule();
      }
      // AppComponent has no default, so leaving it unset fails here, before any provider exists,
      // rather than later inside a get() call.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVerifyCodeComponent(this);
    }

    public Builder verifyCodeModule(VerifyCodeModule verifyCodeModule) {
      // Passing null throws at once through checkNotNull instead of quietly falling back to the
      // default module at build time.
      this.verifyCodeModule = Preconditions.checkNotNull(verifyCodeModule);
      return this;
    }

    /** Sets the value that will fulfill the {@link AppComponent} dependency of this builder. */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Order matters: the three AppComponent providers must exist before they go to the presenter
   * factory, and the presenter provider must exist before the members injector that reads it.
   */
  private void initialize(Builder builder) {
    this.userRestServiceProvider =
        new AppComponentUserRestServiceProvider(builder.appComponent);
    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);
    // DoubleCheck makes the first get() build the presenter and every later get() return that same
    // object, thread-safely. Example: injecting two fragments through one component gives both the
    // same presenter, while a second component from a new builder makes its own.
    this.verifyCodePresenterProvider =
        DoubleCheck.provider(
            VerifyCodeModule_VerifyCodePresenter$commons_releaseFactory.create(
                builder.verifyCodeModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));
    this.verifyCodeFragmentMembersInjector =
        VerifyCodeFragment_MembersInjector.create(verifyCodePresenterProvider);
  }

  @Override
  public void inject(VerifyCodeFragment verifyCodeFragment) {
    // Reuses the injector built in initialize, so repeated calls on one component draw from the
    // same cached presenter provider.
    verifyCodeFragmentMembersInjector.injectMembers(verifyCodeFragment);
  }

  /**
   * Reads the service from the AppComponent on each get(); checkNotNull turns a null result into
   * an exception with a message, instead of passing null into the presenter factory. The two
   * adapters below do the same for the driver service and the UserManager.
   */
  private static class AppComponentUserRestServiceProvider
      implements Provider<UserRestService> {
    private final AppComponent appComponent;

    AppComponentUserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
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
          appComponent.userManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
