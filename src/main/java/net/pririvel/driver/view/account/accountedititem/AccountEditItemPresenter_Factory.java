/*
 * Builds an AccountEditItemPresenter by taking a DriverRestService and a UserManager from their
 * providers and passing them to the presenter's constructor. It then runs a members injector on
 * the new object before returning it. Every get() produces a fresh presenter, and no instance is
 * kept.
 */
package net.pririvel.driver.view.account.accountedititem;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class AccountEditItemPresenter_Factory implements Factory<AccountEditItemPresenter> {
  private final MembersInjector<AccountEditItemPresenter> accountEditItemPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * Asserts only run with assertions enabled; otherwise a null argument is stored and fails later
   * inside get().
   */
  public AccountEditItemPresenter_Factory(MembersInjector<AccountEditItemPresenter> accountEditItemPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    assert accountEditItemPresenterMembersInjector != null;
    this.accountEditItemPresenterMembersInjector = accountEditItemPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AccountEditItemPresenter get() {  
    // Constructor arguments are resolved first, then the injector fills any remaining fields;
    // MembersInjectors.injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(accountEditItemPresenterMembersInjector, new AccountEditItemPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<AccountEditItemPresenter> create(MembersInjector<AccountEditItemPresenter> accountEditItemPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountEditItemPresenter_Factory(accountEditItemPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
