/*
 * Fills the presenter and userManager fields of an AccountEditItemFragment from two providers
 * given at construction, so the fragment never builds these itself.
 */
package net.pririvel.driver.view.account.accountedititem;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class AccountEditItemFragment_MembersInjector implements MembersInjector<AccountEditItemFragment> {
  private final Provider<AccountEditItemPresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public AccountEditItemFragment_MembersInjector(Provider<AccountEditItemPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AccountEditItemFragment> create(Provider<AccountEditItemPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
      return new AccountEditItemFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AccountEditItemFragment instance) {  
    // A null target fails at once with a NullPointerException rather than on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again, so whether fragments share a presenter depends on the
    // provider passed in.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
