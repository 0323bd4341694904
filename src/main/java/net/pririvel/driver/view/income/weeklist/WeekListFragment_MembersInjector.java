/*
 * Assigns the presenter field of a WeekListFragment from the provider given at construction; each
 * injectMembers call asks that provider once.
 */
package net.pririvel.driver.view.income.weeklist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekListFragment_MembersInjector implements MembersInjector<WeekListFragment> {
  private final Provider<WeekListPresenter> presenterProvider;

  public WeekListFragment_MembersInjector(Provider<WeekListPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WeekListFragment> create(Provider<WeekListPresenter> presenterProvider) {  
    return new WeekListFragment_MembersInjector(presenterProvider);
  }

  /**
   * A null fragment is rejected with NullPointerException before the provider is called.
   */
  @Override
  public void injectMembers(WeekListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
