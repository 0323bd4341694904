/*
 * Builds AccountEditPresenter instances for Dagger injection by handing a DriverRestService and a
 * UserManager, taken from their providers, to AccountEditModule's provides method. The module and
 * both providers are fixed at construction, so get() needs no other setup before it is called.
 */
package net.pririvel.driver.view.account.accountedit.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountedit.AccountEditPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class AccountEditModule_ProvidesAccountEditPresenter$driverapp_releaseFactory implements Factory<AccountEditPresenter> {
    /**
     * Target of every get(); the factory only forwards to this module and keeps no presenter of
     * its own.
     */
    private final AccountEditModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public AccountEditModule_ProvidesAccountEditPresenter$driverapp_releaseFactory(AccountEditModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Java assert statements run only when assertions are enabled, so otherwise a null
        // argument is stored and fails later in get() with a NullPointerException.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public AccountEditPresenter get()
    {
        // Java evaluates the arguments left to right, so the rest service is fetched before the
        // user manager; a null presenter from the module makes checkNotNull throw a
        // NullPointerException carrying the message below.
        return Preconditions.checkNotNull(module.providesAccountEditPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountEditPresenter> create(AccountEditModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new AccountEditModule_ProvidesAccountEditPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
