/*
 * Builds a NodeDetailPresenter by taking a DriverRestService and a UserManager from their
 * providers and passing both to the module's provides method. The constructor and the static
 * create method build the same factory. On each call, get asks both providers afresh, in argument
 * order, and rejects a null presenter.
 */
package net.pririvel.driver.view.nodedetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.nodedetail.NodeDetailPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class NodeDetailModule_ProvidesNodeDetailPresenter$driverapp_releaseFactory implements Factory<NodeDetailPresenter> {
    private final NodeDetailModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public NodeDetailModule_ProvidesNodeDetailPresenter$driverapp_releaseFactory(NodeDetailModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored, and it shows up later as a NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public NodeDetailPresenter get()
    {
        // If the module returns null, checkNotNull throws a NullPointerException with this
        // message, so callers never receive a null presenter.
        return Preconditions.checkNotNull(module.providesNodeDetailPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NodeDetailPresenter> create(NodeDetailModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new NodeDetailModule_ProvidesNodeDetailPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
