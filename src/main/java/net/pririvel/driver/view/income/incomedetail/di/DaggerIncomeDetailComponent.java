/*
 * Builds the income-detail screen's graph. Two AppComponent methods become providers, these feed
 * the IncomeDetailModule presenter factory, and that factory's provider goes with the user-manager
 * provider into the fragment's members injector. Builder requires an AppComponent and supplies a
 * new IncomeDetailModule when none is set. initialize creates every provider once, so inject just
 * runs the ready injector.
 */
package net.pririvel.driver.view.income.incomedetail.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomedetail.IncomeDetailFragment;
import net.pririvel.driver.view.income.incomedetail.IncomeDetailFragment_MembersInjector;
import net.pririvel.driver.view.income.incomedetail.IncomeDetailPresenter;

public final class DaggerIncomeDetailComponent implements IncomeDetailComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  /**
   * DoubleCheck keeps the first presenter it obtains. Fragments injected through the same
   * component instance share one presenter, and another component instance builds its own.
   */
  private Provider<IncomeDetailPresenter> providerIncomeDetailPresenter$driverapp_releaseProvider;

  private MembersInjector<IncomeDetailFragment> incomeDetailFragmentMembersInjector;

  private DaggerIncomeDetailComponent(Builder builder) {
    assert builder != null;
    // The non-final provider fields are assigned only in initialize, which inject relies on having
    // run during construction.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapter stores the parent reference and defers every call to it until get, so building
    // the component fetches nothing.
    this.driverRestServiceProvider =
        new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);

    this.userManagerProvider =
        new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);

    // The parent providers must be assigned before this line uses them, and this field must be set
    // before the members injector below takes it. Moving these steps would hand null to the
    // factory or injector.
    this.providerIncomeDetailPresenter$driverapp_releaseProvider =
        DoubleCheck.provider(
            IncomeDetailModule_ProviderIncomeDetailPresenter$driverapp_releaseFactory.create(
                builder.incomeDetailModule, driverRestServiceProvider, userManagerProvider));

    this.incomeDetailFragmentMembersInjector =
        IncomeDetailFragment_MembersInjector.create(
            providerIncomeDetailPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(IncomeDetailFragment fragment) {
    // Gives the fragment the cached presenter and a freshly fetched user manager. A null fragment
    // throws NullPointerException.
    incomeDetailFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private IncomeDetailModule incomeDetailModule;

    private AppComponent appComponent;

    private Builder() {}

    public IncomeDetailComponent build() {
      // Only the module may be omitted; it gets a default. Without an AppComponent, build throws
      // IllegalStateException with the canonical class name.
      if (incomeDetailModule == null) {
        this.incomeDetailModule = new IncomeDetailModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIncomeDetailComponent(this);
    }

    public Builder incomeDetailModule(IncomeDetailModule incomeDetailModule) {
      // Null is refused at the setter. That leaves build to catch only setters that were never
      // called.
      this.incomeDetailModule = Preconditions.checkNotNull(incomeDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Wraps the parent's driverRestService() as a Provider. A null result is turned into a
   * NullPointerException carrying this message rather than returned.
   */
  private static class net_pririvel_commons_di_component_AppComponent_driverRestService
      implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    net_pririvel_commons_di_component_AppComponent_driverRestService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps userManager() the same way and calls the parent again on every get.
   */
  private static class net_pririvel_commons_di_component_AppComponent_userManager
      implements Provider<UserManager> {
    private final AppComponent appComponent;

    net_pririvel_commons_di_component_AppComponent_userManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
