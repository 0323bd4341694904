/*
 * Produces a new AccountEditPresenter per get(): it calls the constructor with a DriverRestService
 * and a UserManager pulled from the providers, then passes the object through the MembersInjector
 * for any remaining injected members. Nothing is cached, so sharing depends on how the caller
 * wraps this factory.
 */
package net.pririvel.driver.view.account.accountedit;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

public final class AccountEditPresenter_Factory implements Factory<AccountEditPresenter> {
  private final MembersInjector<AccountEditPresenter> accountEditPresenterMembersInjector;
  private final Provider<DriverRestService> driverRestServiceProvider;
  private final Provider<UserManager> userManagerProvider;

  public AccountEditPresenter_Factory(MembersInjector<AccountEditPresenter> accountEditPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
    // These asserts only run when the JVM enables assertions; without them a null argument
    // surfaces later as a NullPointerException inside get().
    assert accountEditPresenterMembersInjector != null;
    this.accountEditPresenterMembersInjector = accountEditPresenterMembersInjector;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AccountEditPresenter get() {  
    // Member injection happens after the constructor returns, so members it sets cannot be used by
    // the AccountEditPresenter constructor.
    return MembersInjectors.injectMembers(accountEditPresenterMembersInjector, new AccountEditPresenter(driverRestServiceProvider.get(), userManagerProvider.get()));
  }

  public static Factory<AccountEditPresenter> create(MembersInjector<AccountEditPresenter> accountEditPresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountEditPresenter_Factory(accountEditPresenterMembersInjector, driverRestServiceProvider, userManagerProvider);
  }
}
