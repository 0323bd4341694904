/*
 * Builds the object graph that supplies an IssuesListFragment with its IssuesListPresenter.
 * Callers obtain a Builder and must pass an AppComponent, while the module is optional. build()
 * runs initialize once, which feeds three adapters into the module's presenter factory; the
 * adapters pull the rest services and the UserManager from the AppComponent. That factory is
 * wrapped by DoubleCheck, so one component creates at most one presenter, and every fragment
 * handed to inject shares it.
 */
package net.pririvel.commons.ui.issues.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.issues.IssuesListFragment;
import net.pririvel.commons.ui.issues.IssuesListFragment_MembersInjector;
import net.pririvel.commons.ui.issues.IssuesListPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerIssuesListComponent implements IssuesListComponent {
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  /**
   * Memoizing provider: the wrapped factory runs only on the first get(), and later calls from any
   * thread return that same presenter.
   */
  private Provider<IssuesListPresenter> providesIssuesListPresenter$commons_releaseProvider;
  private MembersInjector<IssuesListFragment> issuesListFragmentMembersInjector;

  private DaggerIssuesListComponent(Builder builder) {
    // The assert only runs with assertions enabled; build() is the sole caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The three adapters are built first because the presenter factory below takes them as
    // arguments.
    this.userRestServiceProvider =
        new AppComponentUserRestServiceProvider(builder.appComponent);

    this.driverRestServiceProvider =
        new AppComponentDriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider =
        new AppComponentUserManagerProvider(builder.appComponent);

    this.providesIssuesListPresenter$commons_releaseProvider =
        DoubleCheck.provider(
            IssuesListModule_ProvidesIssuesListPresenter$commons_releaseFactory.create(
                builder.issuesListModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));

    // The injector receives the memoized provider rather than the raw factory, so repeated
    // injections on this component see one presenter.
    this.issuesListFragmentMembersInjector =
        IssuesListFragment_MembersInjector.create(providesIssuesListPresenter$commons_releaseProvider);
  }

  @Override
  public void inject(IssuesListFragment fragment) {
    issuesListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private IssuesListModule issuesListModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fills in a default module when none was set, but a missing AppComponent aborts with an
     * IllegalStateException naming that interface. Calling build() again yields a new component,
     * and so a new presenter, that shares the same module object.
     */
    public IssuesListComponent build() {
      if (issuesListModule == null) {
        this.issuesListModule = new IssuesListModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIssuesListComponent(this);
    }

    public Builder issuesListModule(IssuesListModule issuesListModule) {
      // checkNotNull throws NullPointerException on null, so an explicit null never silently falls
      // back to the default module.
      this.issuesListModule = Preconditions.checkNotNull(issuesListModule);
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
      // Asks the AppComponent anew on every get() and turns a null result into a
      // NullPointerException with this message.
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
