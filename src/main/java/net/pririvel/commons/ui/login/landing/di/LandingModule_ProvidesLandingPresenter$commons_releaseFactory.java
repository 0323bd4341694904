/*
 * Supplies Dagger with a LandingPresenter. get() reads a user REST service, a driver REST service
 * and a UserManager from their providers and passes them to the landing module's provides method,
 * refusing a null return. The constructor and create() only store the module and the three
 * providers, so nothing is resolved until get() runs.
 */
package net.pririvel.commons.ui.login.landing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.login.landing.LandingPresenter;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class LandingModule_ProvidesLandingPresenter$commons_releaseFactory implements Factory<LandingPresenter> {
    private final LandingModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public LandingModule_ProvidesLandingPresenter$commons_releaseFactory(LandingModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These asserts are active only with Java assertions enabled; otherwise a null module or
        // provider is kept and fails with a NullPointerException once get() dereferences it.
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
    public LandingPresenter get()
    {
        // Each call asks all three providers again, in parameter order; checkNotNull turns a null
        // presenter into a NullPointerException.
        return Preconditions.checkNotNull(module.providesLandingPresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LandingPresenter> create(LandingModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new LandingModule_ProvidesLandingPresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider, userManagerProvider);
    }
}
