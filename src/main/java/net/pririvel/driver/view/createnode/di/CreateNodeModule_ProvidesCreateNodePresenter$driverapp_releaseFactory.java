/*
 * Creates CreateNodePresenter for Dagger from three dependencies: a DriverRestService, a
 * GoogleApiRestService and a UserManager. Each is read from its provider and handed to
 * CreateNodeModule's provides method, and the presenter is returned only if it is not null. The
 * module and all three providers are set once at construction and never change.
 */
package net.pririvel.driver.view.createnode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.createnode.CreateNodePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class CreateNodeModule_ProvidesCreateNodePresenter$driverapp_releaseFactory implements Factory<CreateNodePresenter> {
    /**
     * Module that builds the presenter; this class only gathers its three arguments.
     */
    private final CreateNodeModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    /**
     * Used only in this factory's get(), as the middle argument between the rest service and the
     * user manager.
     */
    private final Provider<GoogleApiRestService> googleApiRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public CreateNodeModule_ProvidesCreateNodePresenter$driverapp_releaseFactory(CreateNodeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Assertions are off unless enabled, in which case a null argument is stored silently and
        // the failure moves to get().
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
    public CreateNodePresenter get()
    {
        // Arguments are evaluated left to right: rest service, then Google API service, then user
        // manager. Any of these providers throwing stops the call before the module runs, and a
        // null presenter causes checkNotNull to throw with the message below.
        return Preconditions.checkNotNull(module.providesCreateNodePresenter$driverapp_release(driverRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, taking the three providers in the same order the module
     * method expects them.
     */
    public static Factory<CreateNodePresenter> create(CreateNodeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new CreateNodeModule_ProvidesCreateNodePresenter$driverapp_releaseFactory(module, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
    }
}
