/*
 * Sets the presenter and userManager fields on an existing AccountFragment, each read from its own
 * Provider at injection time. Whether each call yields a fresh or shared object depends entirely
 * on the providers passed to create.
 */
package net.pririvel.driver.view.account.accountdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<AccountPresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public AccountFragment_MembersInjector(Provider<AccountPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<AccountPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {  
    // A null fragment fails fast with an explicit NullPointerException before either provider is
    // touched, and the presenter is assigned before userManager.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
