/*
 * Fills the presenter and userManager fields of an IncomeFragment from two providers, so a
 * component can set up a fragment it did not construct. Every injectMembers call asks both
 * providers again; any sharing of instances comes from the providers themselves.
 */
package net.pririvel.driver.view.income.icomeone;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class IncomeFragment_MembersInjector implements MembersInjector<IncomeFragment> {
  private final Provider<IncomePresenter> presenterProvider;
  private final Provider<UserManager> userManagerProvider;

  public IncomeFragment_MembersInjector(
      Provider<IncomePresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    // These asserts only check for null providers when assertions are enabled; otherwise a null
    // provider fails later in injectMembers with a NullPointerException.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<IncomeFragment> create(
      Provider<IncomePresenter> presenterProvider, Provider<UserManager> userManagerProvider) {
    return new IncomeFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(IncomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
