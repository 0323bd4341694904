/*
 * Supplies a ForgotPassFragment with its presenter. The Builder takes a required AppComponent and
 * an optional ForgotPassModule. initialize creates providers that read the two REST services from
 * the AppComponent and feeds them to the module's presenter factory. It wraps that factory in
 * DoubleCheck so one presenter serves the component's lifetime, then hands it to the fragment's
 * members injector, which inject() runs. appComponent(...) must be set before build().
 */
package net.pririvel.commons.ui.login.forgotpass.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.forgotpass.ForgotPassFragment;
import net.pririvel.commons.ui.login.forgotpass.ForgotPassFragment_MembersInjector;
import net.pririvel.commons.ui.login.forgotpass.ForgotPassPresenter;

public final class DaggerForgotPassComponent implements ForgotPassComponent {
  /**
   * Not cached: each get() asks the AppComponent again.
   */
  private Provider<UserRestService> userRestServiceProvider;

  private Provider<DriverRestService> driverRestServiceProvider;

  /**
   * Memoized: the first get() builds the presenter through the module, and later calls return it.
   * Injecting two fragments with one component therefore gives both the same presenter.
   */
  private Provider<ForgotPassPresenter> providesForgotPassPresenter$commons_releaseProvider;

  private MembersInjector<ForgotPassFragment> forgotPassFragmentMembersInjector;

  private DaggerForgotPassComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The service providers are created first because the presenter factory takes them as arguments.
   * The presenter provider must in turn exist before the fragment injector is built.
   */
  private void initialize(final Builder builder) {

    this.userRestServiceProvider = new UserRestServiceProvider(builder.appComponent);

    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    this.providesForgotPassPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            ForgotPassModule_ProvidesForgotPassPresenter$commons_releaseFactory.create(
                builder.forgotPassModule, userRestServiceProvider, driverRestServiceProvider));

    this.forgotPassFragmentMembersInjector =
        ForgotPassFragment_MembersInjector.create(providesForgotPassPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(ForgotPassFragment fragment) {
    forgotPassFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ForgotPassModule forgotPassModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().appComponent(app).build() receives a new ForgotPassModule, while
     * builder().build() throws IllegalStateException naming AppComponent.
     */
    public ForgotPassComponent build() {
      if (forgotPassModule == null) {
        this.forgotPassModule = new ForgotPassModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgotPassComponent(this);
    }

    public Builder forgotPassModule(ForgotPassModule forgotPassModule) {
      this.forgotPassModule = Preconditions.checkNotNull(forgotPassModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserRestServiceProvider implements Provider<UserRestService> {
    private final AppComponent appComponent;

    UserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
      // A null from the AppComponent becomes a NullPointerException when this service is
      // requested, which is when the presenter is first built.
      return Preconditions.checkNotNull(
          appComponent.userRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
