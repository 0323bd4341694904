/*
 * Hands Dagger HomePresenter instances made by HomeModule from a DriverRestService and a
 * UserManager pulled from providers. Everything is wired in the constructor. get() looks up both
 * services, calls the module and refuses a null result.
 */
package net.pririvel.driver.view.home.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.home.HomePresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class HomeModule_ProvidesHomePresenter$driverapp_releaseFactory implements Factory<HomePresenter> {
    /**
     * Builds each presenter from the resolved services; no presenter is held here.
     */
    private final HomeModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public HomeModule_ProvidesHomePresenter$driverapp_releaseFactory(HomeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // The asserts apply only while assertions are enabled; otherwise a null is stored and
        // surfaces as an exception during get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public HomePresenter get()
    {
        // Each call requests both services again, rest service first, and a null presenter raises
        // NullPointerException carrying this text.
        return Preconditions.checkNotNull(module.providesHomePresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static factory method identical in effect to the constructor.
     */
    public static Factory<HomePresenter> create(HomeModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new HomeModule_ProvidesHomePresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
