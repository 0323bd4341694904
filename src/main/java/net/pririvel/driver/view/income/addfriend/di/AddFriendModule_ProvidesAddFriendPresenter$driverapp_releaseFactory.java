/*
 * Supplies AddFriendPresenter to Dagger by resolving a DriverRestService and a UserManager from
 * their providers and passing them to AddFriendModule. The module and providers are set once at
 * construction. get() returns the module's presenter only after a null check.
 */
package net.pririvel.driver.view.income.addfriend.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.addfriend.AddFriendPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class AddFriendModule_ProvidesAddFriendPresenter$driverapp_releaseFactory implements Factory<AddFriendPresenter> {
    /**
     * Module whose provides method creates the presenter; this class just forwards the two
     * dependencies.
     */
    private final AddFriendModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public AddFriendModule_ProvidesAddFriendPresenter$driverapp_releaseFactory(AddFriendModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // When assertions are disabled, these checks are skipped, and a null argument only fails
        // once get() tries to use it.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public AddFriendPresenter get()
    {
        // Arguments resolve left to right, so the rest service comes first; the module's result
        // passes through checkNotNull, which throws on null with the message below.
        return Preconditions.checkNotNull(module.providesAddFriendPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Convenience wrapper around the constructor, returning the Factory interface.
     */
    public static Factory<AddFriendPresenter> create(AddFriendModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new AddFriendModule_ProvidesAddFriendPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
