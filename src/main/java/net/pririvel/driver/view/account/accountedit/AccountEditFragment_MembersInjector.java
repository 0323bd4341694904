/*
 * Populates the presenter and userManager fields of an already created AccountEditFragment from
 * two Providers, reading each provider once per injection; the providers decide whether the values
 * are new or shared objects.
 */
package net.pririvel.driver.view.account.accountedit;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class AccountEditFragment_MembersInjector implements MembersInjector<AccountEditFragment> {
  private final Provider<AccountEditPresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public AccountEditFragment_MembersInjector(Provider<AccountEditPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AccountEditFragment> create(Provider<AccountEditPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountEditFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AccountEditFragment instance) {  
    // Injecting into null throws at once with a descriptive NullPointerException, before any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned first, so a failing presenter provider leaves userManager unset.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
