/*
 * Supplies Dagger with a DriverFirebaseInstanceIDPresenter, built by the module's provides method
 * from a driver REST service and a UserManager read from their providers. The constructor and
 * create() only store the module and the two providers, and a null presenter from the module is
 * refused.
 */
package net.pririvel.driver.firebase.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class DriverFirebaseInstanceIDModule_ProvidesDriverFirebaseInstanceIDPresenter$driverapp_releaseFactory implements Factory<DriverFirebaseInstanceIDPresenter> {
    private final DriverFirebaseInstanceIDModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public DriverFirebaseInstanceIDModule_ProvidesDriverFirebaseInstanceIDPresenter$driverapp_releaseFactory(DriverFirebaseInstanceIDModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Java asserts take effect only with assertions enabled; with them off, a null argument is
        // kept and surfaces as a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public DriverFirebaseInstanceIDPresenter get()
    {
        // The driver service is fetched before the UserManager; checkNotNull throws
        // NullPointerException with the given message on a null result.
        return Preconditions.checkNotNull(module.providesDriverFirebaseInstanceIDPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DriverFirebaseInstanceIDPresenter> create(DriverFirebaseInstanceIDModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new DriverFirebaseInstanceIDModule_ProvidesDriverFirebaseInstanceIDPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
