/*
 * Fills the presenter and userManager fields of an existing NodeListFragment from two providers.
 * It asks each provider again on every injectMembers call. DaggerNodeListComponent obtains one
 * through create and forwards its inject method here.
 */
package net.pririvel.driver.view.nodelist;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.pririvel.commons.util.UserManager;

public final class NodeListFragment_MembersInjector implements MembersInjector<NodeListFragment> {
  private final Provider<NodeListPresenter> presenterProvider;

  private final Provider<UserManager> userManagerProvider;

  public NodeListFragment_MembersInjector(
      Provider<NodeListPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<NodeListFragment> create(
      Provider<NodeListPresenter> presenterProvider,
      Provider<UserManager> userManagerProvider) {
    return new NodeListFragment_MembersInjector(presenterProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(NodeListFragment instance) {
    // A null fragment is rejected with NullPointerException before either provider is called, so
    // nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
