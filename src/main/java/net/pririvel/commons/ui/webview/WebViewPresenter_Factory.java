/*
 * Creates WebViewPresenter instances. Each get() pulls a UserRestService, a DriverRestService and
 * a UserManager from its providers, constructs a new presenter with them, then runs the members
 * injector on it and returns it. Nothing is cached here, so two get() calls give two presenters;
 * any sharing must come from whatever wraps this factory.
 */
package net.pririvel.commons.ui.webview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  /**
   * Applied after construction, so any fields it sets are filled only once the constructor has
   * finished.
   */
  private final MembersInjector<WebViewPresenter> webViewPresenterMembersInjector;

  private final Provider<UserRestService> userRestServiceProvider;

  private final Provider<DriverRestService> driverRestServiceProvider;

  private final Provider<UserManager> userManagerProvider;

  public WebViewPresenter_Factory(
      MembersInjector<WebViewPresenter> webViewPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    assert webViewPresenterMembersInjector != null;
    this.webViewPresenterMembersInjector = webViewPresenterMembersInjector;
    assert userRestServiceProvider != null;
    this.userRestServiceProvider = userRestServiceProvider;
    assert driverRestServiceProvider != null;
    this.driverRestServiceProvider = driverRestServiceProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public WebViewPresenter get() {
    // Arguments follow the constructor's order: user service, driver service, user manager. Each
    // provider's get() runs once per call, in that order.
    return MembersInjectors.injectMembers(
        webViewPresenterMembersInjector,
        new WebViewPresenter(
            userRestServiceProvider.get(),
            driverRestServiceProvider.get(),
            userManagerProvider.get()));
  }

  /**
   * Static entry point equal to calling the constructor; the asserts there check for null only
   * when assertions are enabled.
   */
  public static Factory<WebViewPresenter> create(
      MembersInjector<WebViewPresenter> webViewPresenterMembersInjector,
      Provider<UserRestService> userRestServiceProvider,
      Provider<DriverRestService> driverRestServiceProvider,
      Provider<UserManager> userManagerProvider) {
    return new WebViewPresenter_Factory(
        webViewPresenterMembersInjector,
        userRestServiceProvider,
        driverRestServiceProvider,
        userManagerProvider);
  }
}
