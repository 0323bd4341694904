/*
 * Assembles the object graph for an IncomeWeekFragment: the Builder collects an IncomeWeekModule
 * and a required AppComponent, initialize wires providers that read DriverRestService and
 * UserManager from the AppComponent into the module's presenter factory, and inject hands a
 * fragment to the resulting members injector. The presenter provider is wrapped in DoubleCheck, so
 * one component instance creates at most one presenter and every fragment it injects receives that
 * same object, while UserManager is requested from the AppComponent on each injection.
 */
package net.pririvel.driver.view.income.incomeweek.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment;
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment_MembersInjector;
import net.pririvel.driver.view.income.incomeweek.IncomeWeekPresenter;

public final class DaggerIncomeWeekComponent implements IncomeWeekComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<IncomeWeekPresenter> providerIncomeWeekPresenter$driverapp_releaseProvider;
  private MembersInjector<IncomeWeekFragment> incomeWeekFragmentMembersInjector;

  private DaggerIncomeWeekComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each field is built from the ones assigned above it, so moving the presenter or
   * injector line earlier would capture null providers.
   */
  private void initialize(final Builder builder) {
    this.driverRestServiceProvider = new AppComponentDriverRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);
    // DoubleCheck caches the first presenter the module factory returns; a second inject call on
    // this component reuses it instead of calling the module again.
    this.providerIncomeWeekPresenter$driverapp_releaseProvider = DoubleCheck.provider(IncomeWeekModule_ProviderIncomeWeekPresenter$driverapp_releaseFactory.create(builder.incomeWeekModule, driverRestServiceProvider, userManagerProvider));
    this.incomeWeekFragmentMembersInjector = IncomeWeekFragment_MembersInjector.create(providerIncomeWeekPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(IncomeWeekFragment fragment) {  
    incomeWeekFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private IncomeWeekModule incomeWeekModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    /**
     * A missing module is replaced by a default one, but a missing AppComponent is an error, since
     * every dependency here is read from it.
     */
    public IncomeWeekComponent build() {  
      if (incomeWeekModule == null) {
        this.incomeWeekModule = new IncomeWeekModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIncomeWeekComponent(this);
    }
  
    /**
     * Passing null throws at once through checkNotNull, so build never sees a null module.
     */
    public Builder incomeWeekModule(IncomeWeekModule incomeWeekModule) {  
      this.incomeWeekModule = Preconditions.checkNotNull(incomeWeekModule);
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
     * Asks the AppComponent on every call rather than holding the result; a null from the
     * AppComponent becomes a NullPointerException with the given message.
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
