/*
 * Gives Dagger HelpListPresenter instances built by HelpListModule from a DriverRestService and a
 * UserManager supplied by providers. The three collaborators are fixed in the constructor. Each
 * get() resolves the two dependencies, calls the module and null-checks its answer.
 */
package net.pririvel.driver.view.gethelp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.gethelp.HelpListPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class HelpListModule_ProvidesHelpListPresenter$driverapp_releaseFactory implements Factory<HelpListPresenter> {
    /**
     * Receives the resolved dependencies and returns the presenter; the factory only forwards to
     * it.
     */
    private final HelpListModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public HelpListModule_ProvidesHelpListPresenter$driverapp_releaseFactory(HelpListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These asserts run only with assertions enabled; otherwise a null is stored and later
        // dereferenced in get(), throwing NullPointerException there.
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public HelpListPresenter get()
    {
        // Order of lookups follows argument order, rest service before user manager; a null from
        // the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesHelpListPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, returning the factory as its interface type.
     */
    public static Factory<HelpListPresenter> create(HelpListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new HelpListModule_ProvidesHelpListPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
