/*
 * Supplies AccountPresenter for Dagger from AccountModule, feeding its provides method a
 * DriverRestService and a UserManager read from providers. The constructor or create() binds the
 * module and providers once. After that, get() only resolves the two dependencies and checks the
 * result for null.
 */
package net.pririvel.driver.view.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountdetail.AccountPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class AccountModule_ProvidesAccountPresenter$driverapp_releaseFactory implements Factory<AccountPresenter> {
    /**
     * Module whose providesAccountPresenter$driverapp_release method actually builds the
     * presenter.
     */
    private final AccountModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public AccountModule_ProvidesAccountPresenter$driverapp_releaseFactory(AccountModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // The asserts guard only while assertions are enabled; without them a null provider is
        // kept and fails when get() dereferences it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public AccountPresenter get()
    {
        // Dependencies are resolved in argument order, rest service first; a null from the module
        // is not passed on but raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesAccountPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same result as calling the constructor directly, exposed as a Factory.
     */
    public static Factory<AccountPresenter> create(AccountModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new AccountModule_ProvidesAccountPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
