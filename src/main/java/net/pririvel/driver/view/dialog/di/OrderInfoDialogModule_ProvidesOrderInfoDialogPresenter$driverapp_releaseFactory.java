/*
 * Delivers OrderInfoDialogPresenter for Dagger by passing a DriverRestService and a UserManager
 * from their providers into OrderInfoDialogModule. The wiring is fixed at construction. get()
 * resolves both dependencies, calls the module and refuses a null presenter.
 */
package net.pririvel.driver.view.dialog.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.dialog.OrderInfoDialogPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class OrderInfoDialogModule_ProvidesOrderInfoDialogPresenter$driverapp_releaseFactory implements Factory<OrderInfoDialogPresenter> {
    /**
     * Source of every presenter this factory returns; the factory adds nothing but the null check.
     */
    private final OrderInfoDialogModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public OrderInfoDialogModule_ProvidesOrderInfoDialogPresenter$driverapp_releaseFactory(OrderInfoDialogModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Active only with assertions enabled; otherwise a null module or provider is accepted
        // here and fails at the first get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public OrderInfoDialogPresenter get()
    {
        // The rest service is fetched before the user manager because Java evaluates arguments
        // left to right; a null module result raises NullPointerException with this message
        // instead of being returned.
        return Preconditions.checkNotNull(module.providesOrderInfoDialogPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds the factory with the same arguments as the constructor and exposes it through the
     * Factory interface.
     */
    public static Factory<OrderInfoDialogPresenter> create(OrderInfoDialogModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new OrderInfoDialogModule_ProvidesOrderInfoDialogPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
