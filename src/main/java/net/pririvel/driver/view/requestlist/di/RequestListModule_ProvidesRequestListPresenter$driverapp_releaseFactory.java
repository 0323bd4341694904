/*
 * Creates a RequestListPresenter from a DriverRestService and a UserManager, both drawn from
 * injected providers when get runs. The module's provides method builds the presenter, and a null
 * result is rejected. create is a static shortcut to the constructor with the same three
 * arguments.
 */
package net.pririvel.driver.view.requestlist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.requestlist.RequestListPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class RequestListModule_ProvidesRequestListPresenter$driverapp_releaseFactory implements Factory<RequestListPresenter> {
    private final RequestListModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public RequestListModule_ProvidesRequestListPresenter$driverapp_releaseFactory(RequestListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These checks run only with JVM assertions enabled. Without them, a null argument is
        // stored and surfaces as a NullPointerException when get runs.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public RequestListPresenter get()
    {
        // Neither provider is called until get runs, and each get calls both again. A null
        // presenter triggers a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesRequestListPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RequestListPresenter> create(RequestListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new RequestListModule_ProvidesRequestListPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
