/*
 * Sets a fragment's presenter field by asking the stored provider for a value on each
 * injectMembers call; the fragment has to be constructed first, since only that field is written.
 */
package net.pririvel.driver.view.history.itemhistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemHistoryFragment_MembersInjector implements MembersInjector<
    ItemHistoryFragment> {
  private final Provider<ItemHistoryPresenter> presenterProvider;

  public ItemHistoryFragment_MembersInjector(Provider<ItemHistoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ItemHistoryFragment> create(
      Provider<ItemHistoryPresenter> presenterProvider) {
    return new ItemHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ItemHistoryFragment instance) {
    // A null target fails at once, before the provider is asked, so no presenter is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
