/*
 * Injects two fields into a SearchPlaceDriverFragment, the presenter and an OkHttpClient, each
 * taken from its own provider. create wraps the two providers, and injectMembers sets both fields,
 * presenter first, on every call.
 */
package net.pririvel.user.view.searchplacefromcity;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SearchPlaceDriverFragment_MembersInjector
    implements MembersInjector<SearchPlaceDriverFragment> {
  private final Provider<SearchPlaceDriverPresenter> presenterProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SearchPlaceDriverFragment_MembersInjector(
      Provider<SearchPlaceDriverPresenter> presenterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<SearchPlaceDriverFragment> create(
      Provider<SearchPlaceDriverPresenter> presenterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SearchPlaceDriverFragment_MembersInjector(presenterProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(SearchPlaceDriverFragment instance) {
    // A null fragment fails here with a clear message before either provider is touched, so no
    // provider is consulted for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.okHttpClient = okHttpClientProvider.get();
  }
}
