/*
 * Wires IncomeFragment to its dependencies. The Builder gathers an AppComponent and an optional
 * IncomeModule, and the constructor builds the provider graph once. inject then passes a fragment
 * to the members injector. DriverRestService and UserManager are read from the AppComponent on
 * each request, while the presenter is produced once per component and shared by all fragments it
 * injects. build needs an AppComponent, or it throws.
 */
package net.pririvel.driver.view.income.icomeone.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.icomeone.IncomeFragment;
import net.pririvel.driver.view.income.icomeone.IncomeFragment_MembersInjector;
import net.pririvel.driver.view.income.icomeone.IncomePresenter;

public final class DaggerIncomeComponent implements IncomeComponent {
  private Provider<DriverRestService> driverRestServiceProvider;

  private Provider<UserManager> userManagerProvider;

  private Provider<IncomePresenter> providesIncomePresenter$driverapp_releaseProvider;

  private MembersInjector<IncomeFragment> incomeFragmentMembersInjector;

  private DaggerIncomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.driverRestServiceProvider = new DriverRestServiceProvider(builder.appComponent);

    this.userManagerProvider = new UserManagerProvider(builder.appComponent);

    // DoubleCheck.provider stores the first presenter returned by the module factory, so later
    // inject calls on this component get that same object; another component instance makes its
    // own.
    this.providesIncomePresenter$driverapp_releaseProvider =
        DoubleCheck.provider(
            IncomeModule_ProvidesIncomePresenter$driverapp_releaseFactory.create(
                builder.incomeModule, driverRestServiceProvider, userManagerProvider));

    // The cached presenter goes into each fragment, but userManager goes back to the AppComponent
    // on every injection.
    this.incomeFragmentMembersInjector =
        IncomeFragment_MembersInjector.create(
            providesIncomePresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(IncomeFragment fragment) {
    incomeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private IncomeModule incomeModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public IncomeComponent build() {
      // The module may be omitted and is then created with its no-argument constructor. The
      // AppComponent may not be omitted, since both dependency providers delegate to it.
      if (incomeModule == null) {
        this.incomeModule = new IncomeModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerIncomeComponent(this);
    }

    public Builder incomeModule(IncomeModule incomeModule) {
      this.incomeModule = Preconditions.checkNotNull(incomeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class DriverRestServiceProvider implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    DriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      // No caching: each get calls the AppComponent. A null return becomes a NullPointerException
      // carrying this message.
      return Preconditions.checkNotNull(
          appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    UserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      // Same rule as above: a null UserManager from the AppComponent throws here, not later in the
      // fragment.
      return Preconditions.checkNotNull(
          appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
