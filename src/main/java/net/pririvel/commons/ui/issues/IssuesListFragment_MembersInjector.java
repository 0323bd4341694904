/*
 * Fills an IssuesListFragment's presenter field by calling the stored provider, once per
 * injection.
 */
package net.pririvel.commons.ui.issues;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssuesListFragment_MembersInjector
    implements MembersInjector<IssuesListFragment> {
  private final Provider<IssuesListPresenter> presenterProvider;

  public IssuesListFragment_MembersInjector(Provider<IssuesListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IssuesListFragment> create(
      Provider<IssuesListPresenter> presenterProvider) {
    return new IssuesListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IssuesListFragment instance) {
    // A null fragment is refused with NullPointerException before the provider is touched, so no
    // presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share a presenter depends on the provider passed in; this class
    // does no caching.
    instance.presenter = presenterProvider.get();
  }
}
