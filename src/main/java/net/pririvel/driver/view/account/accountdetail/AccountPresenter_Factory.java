/*
 * Builds an AccountPresenter in two phases on each get(): constructor injection with a
 * DriverRestService and a UserManager from the providers, then further injection through the
 * supplied MembersInjector. No instance is cached, so every call returns a new presenter.
 */
package net.pririvel.driver.view.account.accountdetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
  /**
   * Runs after construction, so anything it injects is not yet available inside the
   * AccountPresenter constructor.
   */
  private final MembersInjector<AccountPresenter> accountPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public AccountPresenter_Factory(MembersInjector<AccountPresenter> accountPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    assert accountPresenterMembersInjector != null;
    this.accountPresenterMembersInjector = accountPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AccountPresenter get() {  
    // MembersInjectors.injectMembers applies the injector to the freshly built presenter and
    // returns that same object.
    return MembersInjectors.injectMembers(accountPresenterMembersInjector, new AccountPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<AccountPresenter> create(MembersInjector<AccountPresenter> accountPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountPresenter_Factory(accountPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
