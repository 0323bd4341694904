/*
 * Produces a NodeListPresenter for the Dagger graph. get fetches a DriverRestService and a
 * UserManager from their providers, hands them to the module's provides method and refuses a null
 * result. create only forwards its three arguments to the constructor, which stores them
 * unchanged.
 */
package net.pririvel.driver.view.nodelist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.nodelist.NodeListPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class NodeListModule_ProvidesNodeListPresenter$driverapp_releaseFactory implements Factory<NodeListPresenter> {
    private final NodeListModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public NodeListModule_ProvidesNodeListPresenter$driverapp_releaseFactory(NodeListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Each assert is skipped unless the JVM runs with -ea. A null module or provider is then
        // kept, and it fails only when get dereferences it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public NodeListPresenter get()
    {
        // The providers are called in argument order on every get. A null from the provides method
        // becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.providesNodeListPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NodeListPresenter> create(NodeListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new NodeListModule_ProvidesNodeListPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
