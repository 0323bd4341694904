/*
 * Sets the presenter and gson fields of an existing RequestListFragment from two providers, asking
 * each provider again on every injectMembers call. DaggerRequestListComponent builds one with
 * create and delegates its inject method to it.
 */
package net.pririvel.driver.view.requestlist;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestListFragment_MembersInjector implements MembersInjector<RequestListFragment> {
  private final Provider<RequestListPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public RequestListFragment_MembersInjector(
      Provider<RequestListPresenter> presenterProvider, Provider<Gson> gsonProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<RequestListFragment> create(
      Provider<RequestListPresenter> presenterProvider, Provider<Gson> gsonProvider) {
    return new RequestListFragment_MembersInjector(presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RequestListFragment instance) {
    // A null fragment fails with NullPointerException before either provider is touched, so no
    // field is assigned for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
  }
}
