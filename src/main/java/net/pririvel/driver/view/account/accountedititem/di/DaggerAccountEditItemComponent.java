/*
 * Wires the account-edit-item screen: a Builder collects an AppComponent and an optional
 * AccountEditItemModule, build() creates the component, and initialize() links the providers that
 * inject() uses to fill an AccountEditItemFragment. The rest service and user manager come from
 * the AppComponent through two small adapter providers. The module's factory builds the presenter
 * from them, and the result is cached. The constructor is private, so build() must succeed before
 * inject() can be called.
 */
package net.pririvel.driver.view.account.accountedititem.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountedititem.AccountEditItemFragment;
import net.pririvel.driver.view.account.accountedititem.AccountEditItemFragment_MembersInjector;
import net.pririvel.driver.view.account.accountedititem.AccountEditItemPresenter;

public final class DaggerAccountEditItemComponent implements AccountEditItemComponent {
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  /**
   * Cached presenter provider: one presenter per component instance, shared by every fragment
   * injected through it.
   */
  private Provider<AccountEditItemPresenter> providesAccountEditItemPresenter$driverapp_releaseProvider;
  private MembersInjector<AccountEditItemFragment> accountEditItemFragmentMembersInjector;

  private DaggerAccountEditItemComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These two adapters must exist before the presenter factory is created below, because it
    // receives them as arguments; swapping the order would hand it null providers.
    this.driverRestServiceProvider = new net_pririvel_commons_di_component_AppComponent_driverRestService(builder.appComponent);
    this.userManagerProvider = new net_pririvel_commons_di_component_AppComponent_userManager(builder.appComponent);
    // DoubleCheck makes the first get() call the module factory and every later get() return that
    // same object, so injecting two fragments with this component gives both one presenter.
    this.providesAccountEditItemPresenter$driverapp_releaseProvider = DoubleCheck.provider(AccountEditItemModule_ProvidesAccountEditItemPresenter$driverapp_releaseFactory.create(builder.accountEditItemModule, driverRestServiceProvider, userManagerProvider));
    // The user manager provider is not cached, so each injection asks the AppComponent again.
    this.accountEditItemFragmentMembersInjector = AccountEditItemFragment_MembersInjector.create(providesAccountEditItemPresenter$driverapp_releaseProvider, userManagerProvider);
  }

  @Override
  public void inject(AccountEditItemFragment accountEditFragment) {
    accountEditItemFragmentMembersInjector.injectMembers(accountEditFragment);
  }


  public static final class Builder {
    private AccountEditItemModule accountEditItemModule;
    private AppComponent appComponent;
  
    private Builder() {  
    }
  
    public AccountEditItemComponent build() {  
      // A missing module is replaced with a default instance, while a missing AppComponent is
      // fatal.
      if (accountEditItemModule == null) {
      this.accountEditItemModule = new AccountEditItemModule();
    }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountEditItemComponent(this);
    }
  
    public Builder accountEditItemModule(AccountEditItemModule accountEditItemModule) {  
      this.accountEditItemModule = Preconditions.checkNotNull(accountEditItemModule);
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
      // The AppComponent is queried on every get(), and a null result becomes a
      // NullPointerException with the message below.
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
