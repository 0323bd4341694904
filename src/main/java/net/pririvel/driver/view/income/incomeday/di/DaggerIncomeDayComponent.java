/*
 * Wires the income-day screen. It wraps two methods of a parent AppComponent as providers and
 * feeds them into the IncomeDayModule presenter factory. It then hands the resulting presenter
 * provider, with the user-manager provider, to the fragment's members injector. The Builder must
 * be given an AppComponent; the module falls back to a new IncomeDayModule. Every provider is
 * built once in initialize, so inject only runs the prepared injector.
 */
package net.pririvel.driver.view.income.incomeday.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomeday.IncomeDayFragment;
import net.pririvel.driver.view.income.incomeday.IncomeDayFragment_MembersInjector;
import net.pririvel.driver.view.income.incomeday.IncomeDayPresenter;

public final class DaggerIncomeDayComponent implements IncomeDayComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  /**
   * Wrapped in DoubleCheck, which keeps the first result it produces. So every fragment injected
   * through one component instance receives the same presenter, while separate component instances
   * each get their own.
   */
  private Provider<IncomeDayPresenter> providerIncomeDayPresenter$driverapp_releaseProvider;

  private MembersInjector<IncomeDayFragment> incomeDayFragmentMembersInjector;

  private DaggerIncomeDayComponent(Builder builder) {
    assert builder != null;
    // The provider fields are not final and are set only here. inject depends on initialize having
    // run during construction.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The adapter keeps the AppComponent reference and calls it on every get, so nothing is
    // fetched from the parent until a fragment is injected.
    this.driverRestServiceProvider =
        new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);

    this.userManagerProvider =
        new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);

    // Order matters here. Both parent providers must be assigned before they are passed to the
    // module factory, and this field must be set before the members injector below captures it, or
    // they would receive null.
    this.providerIncomeDayPresenter$driverapp_releaseProvider =
        DoubleCheck.provider(
            IncomeDayModule_ProviderIncomeDayPresenter$driverapp_releaseFactory.create(
                builder.incomeDayModule, driverRestServiceProvider, userManagerProvider));

    this.incomeDayFragmentMembersInjector =
        IncomeDayFragment_MembersInjector.create(
            providerIncomeDayPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(IncomeDayFragment fragment) {
    // Sets fragment.presenter to the cached presenter and fragment.userManager to a fresh result
    // of AppComponent.userManager(). A null fragment throws NullPointerException.
    incomeDayFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private IncomeDayModule incomeDayModule;

    private AppComponent appComponent;

    private Builder() {}

    public IncomeDayComponent build() {
      // A missing module is replaced with a default. A missing AppComponent has no default, so
      // build throws IllegalStateException naming its canonical class.
      if (incomeDayModule == null) {
        this.incomeDayModule = new IncomeDayModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIncomeDayComponent(this);
    }

    public Builder incomeDayModule(IncomeDayModule incomeDayModule) {
      // Setters reject null immediately. The null checks in build therefore only catch setters
      // that were never called.
      this.incomeDayModule = Preconditions.checkNotNull(incomeDayModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's driverRestService() to a Provider. A null return becomes a
   * NullPointerException with the message given here instead of being passed on.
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
   * Same adapter for userManager(). It re-asks the parent on every get, so it caches nothing.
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
