/*
 * Sets the presenter and userManager fields of an IncomeDetailFragment from two providers kept
 * since construction. The owning component builds one through create and calls injectMembers per
 * fragment. Each call queries both providers again, so whether the presenter is shared is decided
 * by the provider supplied, not here.
 */
package net.pririvel.driver.view.income.incomedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class IncomeDetailFragment_MembersInjector
    implements MembersInjector<IncomeDetailFragment> {
  private final Provider<IncomeDetailPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public IncomeDetailFragment_MembersInjector(
      Provider<IncomeDetailPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    // Evaluated only with assertions enabled. Otherwise a null provider is stored and fails on the
    // first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<IncomeDetailFragment> create(
      Provider<IncomeDetailPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    return new IncomeDetailFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(IncomeDetailFragment instance) {
    // Rejects a null target before any provider is touched, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
