/*
 * Provides IncomeDayPresenter for Dagger through IncomeDayModule's provider method, which receives
 * a DriverRestService and a UserManager from their providers. The wiring is fixed at construction.
 * get() resolves both dependencies and null-checks the module's result.
 */
package net.pririvel.driver.view.income.incomeday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomeday.IncomeDayPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class IncomeDayModule_ProviderIncomeDayPresenter$driverapp_releaseFactory implements Factory<IncomeDayPresenter> {
    /**
     * Module called with the two services on every get(); this factory caches nothing.
     */
    private final IncomeDayModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public IncomeDayModule_ProviderIncomeDayPresenter$driverapp_releaseFactory(IncomeDayModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These guards apply only while assertions are enabled, so a null passed in may stay
        // unnoticed until get() dereferences it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public IncomeDayPresenter get()
    {
        // The rest service is resolved before the user manager, following argument order; if the
        // module returns null, checkNotNull throws NullPointerException with the message below.
        return Preconditions.checkNotNull(module.providerIncomeDayPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation path with the same result as the constructor.
     */
    public static Factory<IncomeDayPresenter> create(IncomeDayModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new IncomeDayModule_ProviderIncomeDayPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
