/*
 * Builds a ForgotPassPresenter for Dagger by handing a user REST service and a driver REST service
 * to the module's provides method, and rejects a null result. The constructor and create() only
 * store the module and the two providers, so all lookups happen in get().
 */
package net.pririvel.commons.ui.login.forgotpass.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.login.forgotpass.ForgotPassPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class ForgotPassModule_ProvidesForgotPassPresenter$commons_releaseFactory implements Factory<ForgotPassPresenter> {
    private final ForgotPassModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    public ForgotPassModule_ProvidesForgotPassPresenter$commons_releaseFactory(ForgotPassModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider)
    {
        // Java asserts run only when assertions are enabled; without them a null argument is
        // stored and surfaces as a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
    }

    @Override
    public ForgotPassPresenter get()
    {
        // Providers are read in parameter order on each call, the user service before the driver
        // service; a null from the module makes checkNotNull throw NullPointerException with the
        // given message.
        return Preconditions.checkNotNull(module.providesForgotPassPresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ForgotPassPresenter> create(ForgotPassModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider)
    {
        return new ForgotPassModule_ProvidesForgotPassPresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider);
    }
}
