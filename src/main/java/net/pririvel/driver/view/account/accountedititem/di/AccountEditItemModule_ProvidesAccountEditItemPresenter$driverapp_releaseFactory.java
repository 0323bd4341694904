/*
 * Produces AccountEditItemPresenter objects for Dagger: get() pulls a DriverRestService and a
 * UserManager from the providers held since construction and passes them to AccountEditItemModule.
 * It returns the module's presenter only when that presenter is non-null. Nothing is stored here,
 * so whether presenters are shared is decided outside this class.
 */
package net.pririvel.driver.view.account.accountedititem.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.account.accountedititem.AccountEditItemPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class AccountEditItemModule_ProvidesAccountEditItemPresenter$driverapp_releaseFactory implements Factory<AccountEditItemPresenter> {
    /**
     * Receives every provides call; the factory keeps no state besides this module and the two
     * providers.
     */
    private final AccountEditItemModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public AccountEditItemModule_ProvidesAccountEditItemPresenter$driverapp_releaseFactory(AccountEditItemModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These checks do nothing when assertions are disabled, so a null passed here shows up
        // only at the first get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public AccountEditItemPresenter get()
    {
        // Both providers are asked again on each call before the module runs; a null result is
        // turned into a NullPointerException with the text below.
        return Preconditions.checkNotNull(module.providesAccountEditItemPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, returned as Factory so callers depend only
     * on the interface.
     */
    public static Factory<AccountEditItemPresenter> create(AccountEditItemModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new AccountEditItemModule_ProvidesAccountEditItemPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
