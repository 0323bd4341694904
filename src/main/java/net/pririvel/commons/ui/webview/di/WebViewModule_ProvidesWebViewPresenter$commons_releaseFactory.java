/*
 * Creates WebViewPresenter instances for Dagger. get() draws a user REST service, a driver REST
 * service and a UserManager from the stored providers and forwards them to WebViewModule's
 * provides method, which builds the presenter directly from those three values. The constructor
 * and create() only keep the module and providers, so no provider is touched before get().
 */
package net.pririvel.commons.ui.webview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.webview.WebViewPresenter;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class WebViewModule_ProvidesWebViewPresenter$commons_releaseFactory implements Factory<WebViewPresenter> {
    private final WebViewModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public WebViewModule_ProvidesWebViewPresenter$commons_releaseFactory(WebViewModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // The asserts act only with Java assertions enabled; otherwise a null is accepted here and
        // raises NullPointerException later in get().
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public WebViewPresenter get()
    {
        // Providers are asked again on each call, user service first and UserManager last; a null
        // from the module fails checkNotNull with NullPointerException.
        return Preconditions.checkNotNull(module.providesWebViewPresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WebViewPresenter> create(WebViewModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new WebViewModule_ProvidesWebViewPresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider, userManagerProvider);
    }
}
