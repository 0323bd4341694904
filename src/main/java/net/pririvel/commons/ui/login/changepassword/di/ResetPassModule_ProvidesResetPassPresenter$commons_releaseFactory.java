/*
 * Supplies a ResetPassPresenter by calling the module's
 * providesResetPassPresenter$driverapp_release with a UserRestService, a DriverRestService and a
 * UserManager. All three are taken from their providers each time get() is called. A null result
 * is rejected with a NullPointerException.
 */
package net.pririvel.commons.ui.login.changepassword.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.login.changepassword.ResetPassPresenter;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class ResetPassModule_ProvidesResetPassPresenter$commons_releaseFactory implements Factory<ResetPassPresenter> {
    /**
     * Module whose provides method builds the presenter; fixed for the factory's lifetime.
     */
    private final ResetPassModule module;

    /**
     * Source of the UserRestService, the first argument handed to the module.
     */
    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    /**
     * Source of the UserManager, the last argument handed to the module.
     */
    private final Provider<UserManager> userManagerProvider;

    public ResetPassModule_ProvidesResetPassPresenter$commons_releaseFactory(ResetPassModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        // Java asserts only run with assertions enabled; otherwise a null provider is stored and
        // surfaces as a NullPointerException at the first get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public ResetPassPresenter get()
    {
        // The providers are asked in argument order (user service, driver service, user manager),
        // because Java evaluates arguments left to right; a null presenter makes checkNotNull
        // throw a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesResetPassPresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResetPassPresenter> create(ResetPassModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Each call returns a new factory holding the given module and providers.
        return new ResetPassModule_ProvidesResetPassPresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider, userManagerProvider);
    }
}
