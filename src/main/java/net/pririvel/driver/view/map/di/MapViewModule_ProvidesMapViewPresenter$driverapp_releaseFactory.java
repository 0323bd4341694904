/*
 * Produces MapViewPresent instances for Dagger by handing MapViewModule's provides method three
 * dependencies: a DriverRestService, a GoogleApiRestService and a UserManager, each read from its
 * provider. The module and the three providers are fixed at construction. get() returns the
 * module's result only after a null check.
 */
package net.pririvel.driver.view.map.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.map.MapViewPresent;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class MapViewModule_ProvidesMapViewPresenter$driverapp_releaseFactory implements Factory<MapViewPresent> {
    /**
     * Module that creates the presenter; the factory itself stores no presenter.
     */
    private final MapViewModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    /**
     * Read only inside get(), where it supplies the second argument of the module call.
     */
    private final Provider<GoogleApiRestService> googleApiRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public MapViewModule_ProvidesMapViewPresenter$driverapp_releaseFactory(MapViewModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Only active when assertions are enabled; without them a null argument is kept and the
        // failure appears later in get().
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
    public MapViewPresent get()
    {
        // Arguments evaluate left to right: rest service, then Google API service, then user
        // manager. An exception from any provider stops the call before the module runs. A null
        // presenter makes checkNotNull throw NullPointerException with the message below.
        return Preconditions.checkNotNull(module.providesMapViewPresenter$driverapp_release(driverRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, taking the providers in the order the module method
     * uses them.
     */
    public static Factory<MapViewPresent> create(MapViewModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new MapViewModule_ProvidesMapViewPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
    }
}
