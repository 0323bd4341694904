/*
 * Assembles what a ResetPassFragment needs, which is its ResetPassPresenter. A Builder collects an
 * AppComponent, which is required, and an optional ResetPassModule. build() then wires adapters
 * that fetch the user and driver rest services and the UserManager from the AppComponent into the
 * module's presenter factory. Because DoubleCheck memoizes that factory, one component builds the
 * presenter lazily on first injection and reuses it for every later fragment.
 */
package net.pririvel.commons.ui.login.changepassword.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment;
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment_MembersInjector;
import net.pririvel.commons.ui.login.changepassword.ResetPassPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerResetPassComponent implements ResetPassComponent {
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  /**
   * Holds the single presenter per component; the underlying factory is called only once, even
   * when first calls arrive concurrently.
   */
  private Provider<ResetPassPresenter> providesResetPassPresenter$commons_releaseProvider;
  private MembersInjector<ResetPassFragment> resetPassFragmentMembersInjector;

  private DaggerResetPassComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the adapters are assigned before the presenter provider that consumes them, and
   * that provider is assigned before the fragment injector that consumes it.
   */
  private void initialize(final Builder builder) {

    this.userRestServiceProvider =
        new AppComponentUserRestServiceProvider(builder.appComponent);

    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider =
        new AppComponentUserManagerProvider(builder.appComponent);

    this.providesResetPassPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            ResetPassModule_ProvidesResetPassPresenter$commons_releaseFactory.create(
                builder.resetPassModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));

    // Passing the memoized provider means the fragment injector's per-call get() keeps returning
    // one presenter.
    this.resetPassFragmentMembersInjector =
        ResetPassFragment_MembersInjector.create(providesResetPassPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(ResetPassFragment fragment) {
    // Sets the fragment's presenter; a null fragment triggers a NullPointerException from the
    // injector.
    resetPassFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ResetPassModule resetPassModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Without a module set, a new ResetPassModule is used; without an AppComponent, an
     * IllegalStateException stops the build. Each build() returns a separate component with its
     * own presenter.
     */
    public ResetPassComponent build() {
      if (resetPassModule == null) {
        this.resetPassModule = new ResetPassModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetPassComponent(this);
    }

    public Builder resetPassModule(ResetPassModule resetPassModule) {
      this.resetPassModule = Preconditions.checkNotNull(resetPassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here with NullPointerException, so the check in build() only catches the
      // case where this setter was never called.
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
      return Preconditions.checkNotNull(
          appComponent.userRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentDriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    AppComponentDriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      // These adapters do no caching: each get() re-queries the AppComponent and fails with
      // NullPointerException if it answers null.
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
