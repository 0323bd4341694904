/*
 * Supplies a SelectRoutePresenter by passing a DriverRestService, a GoogleApiRestService and a
 * UserManager to the module's provides method, which this factory calls as providesSelectRoute.
 * The three services come from providers and are fetched anew on every get. create wraps the
 * constructor, and a null presenter is refused rather than returned.
 */
package net.pririvel.user.view.selectroute.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.selectroute.SelectRoutePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class SelectRouteModule_ProvidesSelectRoute$driverapp_releaseFactory implements Factory<SelectRoutePresenter> {
    private final SelectRouteModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<GoogleApiRestService> googleApiRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public SelectRouteModule_ProvidesSelectRoute$driverapp_releaseFactory(SelectRouteModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Checked only when JVM assertions are on. Otherwise a null here is kept and fails as a
        // NullPointerException once get dereferences it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert googleApiRestServiceProvider != null;
        this.googleApiRestServiceProvider = googleApiRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public SelectRoutePresenter get()
    {
        // The provider order matches the module method's parameters: rest service, Google API
        // service, then user manager. A null result throws a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.providesSelectRoute$driverapp_release(driverRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SelectRoutePresenter> create(SelectRouteModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new SelectRouteModule_ProvidesSelectRoute$driverapp_releaseFactory(module, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
    }
}
