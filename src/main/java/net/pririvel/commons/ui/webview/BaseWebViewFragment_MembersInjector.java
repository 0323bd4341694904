/*
 * Sets a BaseWebViewFragment's presenter field from the provider given at creation, calling get()
 * once per injectMembers call.
 */
package net.pririvel.commons.ui.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWebViewFragment_MembersInjector
    implements MembersInjector<BaseWebViewFragment> {
  private final Provider<WebViewPresenter> presenterProvider;

  public BaseWebViewFragment_MembersInjector(Provider<WebViewPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseWebViewFragment> create(
      Provider<WebViewPresenter> presenterProvider) {
    return new BaseWebViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseWebViewFragment instance) {
    // A null fragment fails fast with a NullPointerException before the provider is touched, so no
    // presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
