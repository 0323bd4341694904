/*
 * Delivers IncomeWeekPresenter to Dagger by resolving a DriverRestService and a UserManager from
 * providers and passing them to IncomeWeekModule's provider method. Construction binds the module
 * and providers. get() returns the module's presenter after checking it is not null.
 */
package net.pririvel.driver.view.income.incomeweek.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomeweek.IncomeWeekPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class IncomeWeekModule_ProviderIncomeWeekPresenter$driverapp_releaseFactory implements Factory<IncomeWeekPresenter> {
    /**
     * Module that builds each presenter from the two services handed over by get().
     */
    private final IncomeWeekModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public IncomeWeekModule_ProviderIncomeWeekPresenter$driverapp_releaseFactory(IncomeWeekModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // With assertions disabled, none of these checks fire, and a null argument fails only when
        // get() later uses it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public IncomeWeekPresenter get()
    {
        // Lookups happen in argument order, rest service then user manager; checkNotNull throws
        // NullPointerException with the message below if the module returns null.
        return Preconditions.checkNotNull(module.providerIncomeWeekPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut returning a new factory, equivalent to the constructor.
     */
    public static Factory<IncomeWeekPresenter> create(IncomeWeekModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new IncomeWeekModule_ProviderIncomeWeekPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
