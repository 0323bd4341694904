/*
 * Builds the object graph that gives BaseWebViewFragment its WebViewPresenter. A Builder takes an
 * optional WebViewModule and a required AppComponent. initialize adapts three AppComponent
 * accessors into providers and passes them, with the module, to the module's presenter factory.
 * The result is wrapped so that one presenter is shared per component. inject then runs
 * BaseWebViewFragment_MembersInjector, which assigns that presenter to the fragment's presenter
 * field.
 */
package net.pririvel.commons.ui.webview.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.di.component.AppComponent;
import net.pririvel.commons.ui.webview.BaseWebViewFragment;
import net.pririvel.commons.ui.webview.BaseWebViewFragment_MembersInjector;
import net.pririvel.commons.ui.webview.WebViewPresenter;
import net.pririvel.commons.util.UserManager;

public final class DaggerWebViewComponent implements WebViewComponent {
  /**
   * These three fields delegate to the AppComponent on every get(); only webViewPresenterProvider
   * keeps an instance.
   */
  private Provider<UserRestService> userRestServiceProvider;
  private Provider<DriverRestService> driverRestServiceProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<WebViewPresenter> webViewPresenterProvider;
  private MembersInjector<BaseWebViewFragment> baseWebViewFragmentMembersInjector;

  /**
   * Reached only through Builder.build, after the AppComponent check has passed; the assert is
   * active only with assertions enabled.
   */
  private DaggerWebViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /** This builder helps us create an instance of {@link WebViewComponent}. */
  public static final class Builder {
    private WebViewModule webViewModule;
    private AppComponent appComponent;

    private Builder() {}

    /** Use this method to build a new instance of {@link WebViewComponent}. */
    public WebViewComponent build() {
      // Without an explicit module, a fresh default-constructed WebViewModule is used.
      if (webViewModule == null) {
        this.webViewModule = new WebViewModule();
      }
      // A missing AppComponent stops the build here with its class name in the message, so a
      // half-wired component is never returned.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    public Builder webViewModule(WebViewModule webViewModule) {
      // Null is rejected immediately rather than being treated as a request for the default
      // module.
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    /** Sets the value that will fulfill the {@link AppComponent} dependency of this builder. */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * The providers are built in dependency order: AppComponent adapters first, then the cached
   * presenter provider that consumes them, then the injector that consumes the presenter provider.
   */
  private void initialize(Builder builder) {
    this.userRestServiceProvider = new AppComponentUserRestServiceProvider(builder.appComponent);
    this.driverRestServiceProvider = new AppComponentDriverRestServiceProvider(builder.appComponent);
    this.userManagerProvider = new AppComponentUserManagerProvider(builder.appComponent);
    // DoubleCheck builds the presenter on the first get() and returns that same instance
    // afterwards, thread-safely. Example: three inject calls on one component give three fragments
    // one shared presenter.
    this.webViewPresenterProvider =
        DoubleCheck.provider(
            WebViewModule_ProvidesWebViewPresenter$commons_releaseFactory.create(
                builder.webViewModule,
                userRestServiceProvider,
                driverRestServiceProvider,
                userManagerProvider));
    this.baseWebViewFragmentMembersInjector =
        BaseWebViewFragment_MembersInjector.create(webViewPresenterProvider);
  }

  @Override
  public void inject(BaseWebViewFragment baseWebViewFragment) {
    // Every fragment injected through this component receives the presenter cached in initialize.
    baseWebViewFragmentMembersInjector.injectMembers(baseWebViewFragment);
  }

  /**
   * Each get() calls the matching AppComponent accessor and throws if it returns null, so a null
   * service never reaches the presenter. The driver-service and UserManager adapters below follow
   * the same pattern.
   */
  private static class AppComponentUserRestServiceProvider
      implements Provider<UserRestService> {
    private final AppComponent appComponent;

    AppComponentUserRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserRestService get() {
      return Preconditions.checkNotNull(
          appComponent.userRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentDriverRestServiceProvider
      implements Provider<DriverRestService> {
    private final AppComponent appComponent;

    AppComponentDriverRestServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DriverRestService get() {
      return Preconditions.checkNotNull(
          appComponent.driverRestService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentUserManagerProvider implements Provider<UserManager> {
    private final AppComponent appComponent;

    AppComponentUserManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserManager get() {
      return Preconditions.checkNotNull(
          appComponent.userManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
