/*
 * Serves ItemHistoryPresenter to Dagger through ItemHistoryModule's history provides method, which
 * receives a DriverRestService and a UserManager from their providers. The constructor fixes the
 * module and both providers. get() resolves them, invokes the module and rejects a null presenter.
 */
package net.pririvel.driver.view.history.itemhistory.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.history.itemhistory.ItemHistoryPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class ItemHistoryModule_ProvidesHistoryPresenter$driverapp_releaseFactory implements Factory<ItemHistoryPresenter> {
    /**
     * Module that turns the two services into a presenter; the factory only supplies arguments.
     */
    private final ItemHistoryModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public ItemHistoryModule_ProvidesHistoryPresenter$driverapp_releaseFactory(ItemHistoryModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Assertions must be enabled for these checks to act; when they are disabled, a null
        // argument first causes trouble inside get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public ItemHistoryPresenter get()
    {
        // The rest service is obtained before the user manager since arguments evaluate left to
        // right; checkNotNull throws NullPointerException with the message below if the module
        // returns null.
        return Preconditions.checkNotNull(module.providesHistoryPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Produces the same factory the constructor would, typed as Factory.
     */
    public static Factory<ItemHistoryPresenter> create(ItemHistoryModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new ItemHistoryModule_ProvidesHistoryPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
