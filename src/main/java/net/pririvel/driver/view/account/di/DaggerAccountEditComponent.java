/*
 * Supplies the account edit screen: inject() fills an AccountEditFragment using a members injector
 * that initialize() builds from a cached AccountEditPresenter provider and a UserManager provider.
 * The presenter provider wraps AccountEditModule's factory, which draws a DriverRestService and a
 * UserManager from the AppComponent through two nested adapter classes. The only way in is
 * builder(), then appComponent(...), then build(); the module setter is optional.
 */
package net.pririvel.driver.view.account.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountedit.AccountEditFragment;
import net.pririvel.driver.view.account.accountedit.AccountEditFragment_MembersInjector;
import net.pririvel.driver.view.account.accountedit.AccountEditPresenter;
import net.pririvel.driver.view.account.accountedit.di.AccountEditModule;
import net.pririvel.driver.view.account.accountedit.di.AccountEditModule_ProvidesAccountEditPresenter$driverapp_releaseFactory;

public final class DaggerAccountEditComponent implements AccountEditComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<AccountEditPresenter> providesAccountEditPresenter$driverapp_releaseProvider;
  private MembersInjector<AccountEditFragment> accountEditFragmentMembersInjector;

  private DaggerAccountEditComponent(Builder builder) {
    // With assertions disabled this check is skipped, but build() always passes its own non-null
    // Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The adapters hold only the AppComponent reference, so nothing is fetched yet;
    // driverRestService() and userManager() are called only when a provider's get() runs.
    this.driverRestServiceProvider = new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);
    this.userManagerProvider = new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);
    // Order matters: the factory receives the two adapter providers and the module, which must
    // already be set; DoubleCheck then makes its first result the one every later get() returns.
    this.providesAccountEditPresenter$driverapp_releaseProvider = DoubleCheck.provider(AccountEditModule_ProvidesAccountEditPresenter$driverapp_releaseFactory.create(builder.accountEditModule, driverRestServiceProvider, userManagerProvider));
    // The same userManagerProvider feeds both the presenter and the fragment, but since it is not
    // cached each consumer gets whatever the AppComponent returns at that moment.
    this.accountEditFragmentMembersInjector = AccountEditFragment_MembersInjector.create(providesAccountEditPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(AccountEditFragment accountEditFragment) {
    // Calling inject() for two fragments on one component injects the same presenter into both.
    accountEditFragmentMembersInjector.injectMembers(accountEditFragment);
  }

  public static final class Builder {
    private AccountEditModule accountEditModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    public AccountEditComponent build() {  
      // A default module is used when none was given; AppComponent has no default because the
      // adapters depend on it.
      if (accountEditModule == null) {
        this.accountEditModule = new AccountEditModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountEditComponent(this);
    }
  
    public Builder accountEditModule(AccountEditModule accountEditModule) {  
      this.accountEditModule = Preconditions.checkNotNull(accountEditModule);
      return this;
    }
  
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class net_pririvel_commons_di_component_AppComponent_driverRestService implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    net_pririvel_commons_di_component_AppComponent_driverRestService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public DriverRestService get() {  
      return Preconditions.checkNotNull(appComponent.driverRestService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class net_pririvel_commons_di_component_AppComponent_userManager implements Provider<UserManager> {
    private final AppComponent appComponent;

    net_pririvel_commons_di_component_AppComponent_userManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }


    @Override
    public UserManager get() {  
      return Preconditions.checkNotNull(appComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
