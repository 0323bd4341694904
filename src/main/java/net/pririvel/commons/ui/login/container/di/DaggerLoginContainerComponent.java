/*
 * Supplies a LoginContainerActivity with its dependencies. The Builder takes a required
 * AppComponent and an optional LoginContainerModule, and build() creates the component. initialize
 * then chains the providers into a members injector, which inject() runs on the activity. The
 * UserManager is looked up from the AppComponent on each request, while the presenter is created
 * once per component and then reused. appComponent(...) must be called before build().
 */
package net.pririvel.commons.ui.login.container.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.login.container.LoginContainerActivity;
import net.pririvel.commons.ui.login.container.LoginContainerActivity_MembersInjector;
import net.pririvel.commons.ui.login.container.LoginContainerPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerLoginContainerComponent implements LoginContainerComponent {
  /**
   * Reads the user manager through the AppComponent each time get() is called, with no caching at
   * this level.
   */
  private Provider<UserManager> userManagerProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() creates the presenter and each later get() on this
   * component returns that same instance.
   */
  private Provider<LoginContainerPresenter> providesLoginContainerPresenter$commons_releaseProvider;

  private MembersInjector<LoginContainerActivity> loginContainerActivityMembersInjector;

  private DaggerLoginContainerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: both providers must exist before the members injector is created, because
   * create() receives them as arguments.
   */
  private void initialize(final Builder builder) {

    this.userManagerProvider = new UserManagerProvider(builder.appComponent);

    this.providesLoginContainerPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            LoginContainerModule_ProvidesLoginContainerPresenter$commons_releaseFactory.create(
                builder.loginContainerModule));

    this.loginContainerActivityMembersInjector =
        LoginContainerActivity_MembersInjector.create(
            userManagerProvider, providesLoginContainerPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(LoginContainerActivity activity) {
    // The activity gets a fresh UserManager lookup and this component's single shared presenter.
    loginContainerActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginContainerModule loginContainerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a default instance, but the AppComponent has no default. For
     * example, builder().build() without appComponent(...) throws IllegalStateException.
     */
    public LoginContainerComponent build() {
      if (loginContainerModule == null) {
        this.loginContainerModule = new LoginContainerModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginContainerComponent(this);
    }

    public Builder loginContainerModule(LoginContainerModule loginContainerModule) {
      // A null argument fails here with NullPointerException instead of surfacing later in
      // build().
      this.loginContainerModule = Preconditions.checkNotNull(loginContainerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      // A null from the AppComponent becomes a NullPointerException with this message, raised when
      // the user manager is first requested.
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
