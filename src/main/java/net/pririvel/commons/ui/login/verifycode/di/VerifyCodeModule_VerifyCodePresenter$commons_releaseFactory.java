/*
 * Supplies a VerifyCodePresenter to Dagger by calling the verify-code module's provides method
 * with a user REST service, a driver REST service and a UserManager taken from their providers.
 * Construction, directly or through create(), only records the module and providers. Every
 * dependency lookup is deferred to get(), and a null presenter is refused there.
 */
package net.pririvel.commons.ui.login.verifycode.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.login.verifycode.VerifyCodePresenter;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class VerifyCodeModule_VerifyCodePresenter$commons_releaseFactory implements Factory<VerifyCodePresenter> {
    private final VerifyCodeModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public VerifyCodeModule_VerifyCodePresenter$commons_releaseFactory(VerifyCodeModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // The null checks are Java asserts and do nothing when assertions are disabled; a null
        // stored here shows up as a NullPointerException during get().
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
    public VerifyCodePresenter get()
    {
        // All three providers are queried again on each call, in parameter order, and checkNotNull
        // throws NullPointerException if the module hands back null.
        return Preconditions.checkNotNull(module.verifyCodePresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VerifyCodePresenter> create(VerifyCodeModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new VerifyCodeModule_VerifyCodePresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider, userManagerProvider);
    }
}
