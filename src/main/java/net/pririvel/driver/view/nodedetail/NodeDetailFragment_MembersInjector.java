/*
 * Fills an already existing NodeDetailFragment with a NodeDetailPresenter from a provider that is
 * fixed at construction. Each injectMembers call asks that provider again, so two injected
 * fragments share a presenter only if the provider returns the same one.
 */
package net.pririvel.driver.view.nodedetail;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of NodeDetailFragment from the given provider.
 */
public final class NodeDetailFragment_MembersInjector
    implements MembersInjector<NodeDetailFragment> {
  private final Provider<NodeDetailPresenter> presenterProvider;

  public NodeDetailFragment_MembersInjector(Provider<NodeDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NodeDetailFragment> create(
      Provider<NodeDetailPresenter> presenterProvider) {
    return new NodeDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NodeDetailFragment instance) {
    // A null target is rejected before the provider is called, with an explicit message instead of
    // a bare dereference failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write from this class requires presenter to be non-private and visible within
    // this package.
    instance.presenter = presenterProvider.get();
  }
}
