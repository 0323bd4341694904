/*
 * Builds the dependency graph for a WeekListFragment: the Builder takes an optional WeekListModule
 * and a required AppComponent, initialize connects AppComponent-backed providers for
 * DriverRestService and UserManager to the module's presenter factory, and inject passes the
 * fragment to the resulting injector. The fragment receives only the presenter; UserManager is
 * used here only as an input to the presenter factory.
 */
package net.pririvel.driver.view.income.weeklist.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.weeklist.WeekListFragment;
import net.pririvel.driver.view.income.weeklist.WeekListFragment_MembersInjector;
import net.pririvel.driver.view.income.weeklist.WeekListPresenter;

public final class DaggerWeekListComponent implements WeekListComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<WeekListPresenter> providesWeekListPresenter$driverapp_releaseProvider;
  private MembersInjector<WeekListFragment> weekListFragmentMembersInjector;

  private DaggerWeekListComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order: the presenter provider needs both AppComponent
   * providers, and the injector needs the presenter provider.
   */
  private void initialize(final Builder builder) {
    this.driverRestServiceProvider = new AppComponentDriverRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);
    // DoubleCheck makes this a per-component singleton: the module factory runs on the first
    // request only, so two fragments injected by one component share a presenter.
    this.providesWeekListPresenter$driverapp_releaseProvider = DoubleCheck.provider(WeekListModule_ProvidesWeekListPresenter$driverapp_releaseFactory.create(builder.weekListModule, driverRestServiceProvider, userManagerProvider));
    this.weekListFragmentMembersInjector = WeekListFragment_MembersInjector.create(providesWeekListPresenter$driverapp_releaseProvider);
  }

  @Override
  public void inject(WeekListFragment fragment) {  
    weekListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private WeekListModule weekListModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    /**
     * Supplies a default WeekListModule when none was set, then fails with IllegalStateException
     * naming AppComponent if that was never provided.
     */
    public WeekListComponent build() {  
      if (weekListModule == null) {
        this.weekListModule = new WeekListModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWeekListComponent(this);
    }
  
    /**
     * Passing null throws at once through checkNotNull instead of being caught later by build.
     */
    public Builder weekListModule(WeekListModule weekListModule) {  
      this.weekListModule = Preconditions.checkNotNull(weekListModule);
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppComponentDriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    AppComponentDriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Each call queries the AppComponent anew; a null result raises NullPointerException with the
     * message shown.
     */
    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentUserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    AppComponentUserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
