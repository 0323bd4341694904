/*
 * Provides EditNodePresenter to Dagger by combining a DriverRestService and a UserManager, read
 * from providers, through EditNodeModule's provides method. Module and providers are bound once
 * when the factory is created. get() then returns a checked, non-null presenter.
 */
package net.pririvel.driver.view.editnodedialog.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.editnodedialog.EditNodePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class EditNodeModule_ProvidesEditNodePresenter$driverapp_releaseFactory implements Factory<EditNodePresenter> {
    /**
     * Module whose provides method creates each presenter; no presenter is kept in this class.
     */
    private final EditNodeModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public EditNodeModule_ProvidesEditNodePresenter$driverapp_releaseFactory(EditNodeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Without enabled assertions these lines skip the null checks, so a missing dependency is
        // noticed only when get() runs.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public EditNodePresenter get()
    {
        // Both dependencies are looked up fresh on every call, rest service first; a null
        // presenter triggers checkNotNull's NullPointerException.
        return Preconditions.checkNotNull(module.providesEditNodePresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory, equivalent to the constructor, typed as Factory.
     */
    public static Factory<EditNodePresenter> create(EditNodeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new EditNodeModule_ProvidesEditNodePresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
