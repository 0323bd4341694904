/*
 * Fills the presenter and userManager fields of an IncomeWeekFragment from two providers supplied
 * at construction; injectMembers asks each provider for a value on every call, so whether
 * fragments share a presenter depends on the provider passed in.
 */
package net.pririvel.driver.view.income.incomeweek;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class IncomeWeekFragment_MembersInjector implements MembersInjector<IncomeWeekFragment> {
  private final Provider<IncomeWeekPresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public IncomeWeekFragment_MembersInjector(Provider<IncomeWeekPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<IncomeWeekFragment> create(Provider<IncomeWeekPresenter> presenterProvider, Provider<UserManager> userManagerProvider) {  
    return new IncomeWeekFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  /**
   * Rejects a null fragment with NullPointerException before touching any provider, then assigns
   * presenter first and userManager second.
   */
  @Override
  public void injectMembers(IncomeWeekFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
