/*
 * Gives Dagger IncomePresenter objects built by IncomeModule from a DriverRestService and a
 * UserManager obtained through providers. All three collaborators are bound in the constructor.
 * Each get() resolves both services, calls the module and rejects a null presenter.
 */
package net.pririvel.driver.view.income.icomeone.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.icomeone.IncomePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class IncomeModule_ProvidesIncomePresenter$driverapp_releaseFactory implements Factory<IncomePresenter> {
    /**
     * Performs the actual construction; the factory adds only dependency lookup and the null
     * check.
     */
    private final IncomeModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public IncomeModule_ProvidesIncomePresenter$driverapp_releaseFactory(IncomeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Effective only with assertions enabled; otherwise a null provider is stored and fails at
        // its first use in get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public IncomePresenter get()
    {
        // Providers are queried on every call in argument order, rest service first; a null
        // presenter makes checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesIncomePresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, returned as a Factory.
     */
    public static Factory<IncomePresenter> create(IncomeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new IncomeModule_ProvidesIncomePresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
