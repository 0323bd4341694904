/*
 * Assembles the dependencies of the account detail screen: the Builder takes a required
 * AppComponent and an optional AccountModule, build() checks them and creates the component, and
 * initialize() chains providers so that inject() can fill an AccountFragment. DriverRestService
 * and UserManager come from the AppComponent through adapter providers. The module's factory turns
 * them into an AccountPresenter that is cached per component. AccountFragment_MembersInjector then
 * hands the presenter and the user manager to the fragment.
 */
package net.pririvel.driver.view.account.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountdetail.AccountFragment;
import net.pririvel.driver.view.account.accountdetail.AccountFragment_MembersInjector;
import net.pririvel.driver.view.account.accountdetail.AccountPresenter;

public final class DaggerAccountComponent implements AccountComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<AccountPresenter> providesAccountPresenter$driverapp_releaseProvider;
  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  private DaggerAccountComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both adapters are built before the presenter factory, which captures them; the adapters only
    // store the AppComponent and call it later, in get().
    this.driverRestServiceProvider = new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);
    this.userManagerProvider = new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);
    // Wrapped in DoubleCheck, the factory runs once per component: a second inject() on another
    // AccountFragment receives the presenter made for the first.
    this.providesAccountPresenter$driverapp_releaseProvider = DoubleCheck.provider(AccountModule_ProvidesAccountPresenter$driverapp_releaseFactory.create(builder.accountModule, driverRestServiceProvider, userManagerProvider));
    this.accountFragmentMembersInjector = AccountFragment_MembersInjector.create(providesAccountPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    accountFragmentMembersInjector.injectMembers(accountFragment);
  }


  public static final class Builder {
    private AccountModule accountModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public AccountComponent build() {  
      // Leaving the module unset is allowed and yields a default one; leaving AppComponent unset
      // throws IllegalStateException naming the AppComponent class.
      if (accountModule == null) {
      this.accountModule = new AccountModule();
    }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }
  
    public Builder accountModule(AccountModule accountModule) {  
      // Passing null throws NullPointerException here, not in build().
      this.accountModule = Preconditions.checkNotNull(accountModule);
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
      // A null rest service from the AppComponent is reported as a NullPointerException at the
      // point of injection.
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
