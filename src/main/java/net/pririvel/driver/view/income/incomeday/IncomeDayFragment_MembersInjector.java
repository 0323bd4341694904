/*
 * Fills the presenter and userManager fields of an IncomeDayFragment from two providers stored at
 * construction. A component creates one through create and calls injectMembers for each fragment.
 * Each call asks both providers again, so whether fragments share a presenter depends only on the
 * provider passed in.
 */
package net.pririvel.driver.view.income.incomeday;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class IncomeDayFragment_MembersInjector
    implements MembersInjector<IncomeDayFragment> {
  private final Provider<IncomeDayPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public IncomeDayFragment_MembersInjector(
      Provider<IncomeDayPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    // These checks run only when the JVM has assertions enabled. Without them, a null provider is
    // stored here and fails at the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<IncomeDayFragment> create(
      Provider<IncomeDayPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    return new IncomeDayFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(IncomeDayFragment instance) {
    // A null target is rejected before either provider is asked, so no presenter or user manager
    // is obtained for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
