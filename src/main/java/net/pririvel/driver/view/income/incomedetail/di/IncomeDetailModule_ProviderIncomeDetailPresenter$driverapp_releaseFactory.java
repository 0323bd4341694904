/*
 * Builds IncomeDetailPresenter for Dagger by feeding IncomeDetailModule's provider method a
 * DriverRestService and a UserManager fetched from providers. The module and both providers are
 * set once in the constructor. get() does the lookups, calls the module and refuses a null
 * presenter.
 */
package net.pririvel.driver.view.income.incomedetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.incomedetail.IncomeDetailPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class IncomeDetailModule_ProviderIncomeDetailPresenter$driverapp_releaseFactory implements Factory<IncomeDetailPresenter> {
    /**
     * Module that turns the resolved services into a presenter; the factory holds no presenter
     * itself.
     */
    private final IncomeDetailModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public IncomeDetailModule_ProviderIncomeDetailPresenter$driverapp_releaseFactory(IncomeDetailModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Java asserts run only when assertions are enabled, so otherwise a null reaches the
        // fields and breaks later in get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public IncomeDetailPresenter get()
    {
        // Both providers are asked on each call, rest service first; a null presenter does not
        // escape but triggers NullPointerException carrying this text.
        return Preconditions.checkNotNull(module.providerIncomeDetailPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates the factory exactly as the constructor would and returns it through the Factory
     * interface.
     */
    public static Factory<IncomeDetailPresenter> create(IncomeDetailModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new IncomeDetailModule_ProviderIncomeDetailPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
