/*
 * Sets the presenter field on a HelpListFragment using a provider fixed at construction. The
 * provider is called on every injectMembers call, so any sharing of presenters comes from that
 * provider.
 */
package net.pririvel.driver.view.gethelp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpListFragment_MembersInjector
    implements MembersInjector<HelpListFragment> {
  private final Provider<HelpListPresenter> presenterProvider;

  public HelpListFragment_MembersInjector(
      Provider<HelpListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelpListFragment> create(
      Provider<HelpListPresenter> presenterProvider) {
    return new HelpListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HelpListFragment instance) {
    // Rejects a null fragment with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}
