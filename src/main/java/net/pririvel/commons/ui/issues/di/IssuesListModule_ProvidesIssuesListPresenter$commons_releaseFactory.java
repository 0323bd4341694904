/*
 * Supplies an IssuesListPresenter by calling the module's
 * providesIssuesListPresenter$driverapp_release with a UserRestService, a DriverRestService and a
 * UserManager. All three are taken from their providers each time get() is called. A null result
 * is rejected with a NullPointerException.
 */
package net.pririvel.commons.ui.issues.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.ui.issues.IssuesListPresenter;
import net.pririvel.commons.util.UserManager;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class IssuesListModule_ProvidesIssuesListPresenter$commons_releaseFactory implements Factory<IssuesListPresenter> {
    /**
     * Module whose provides method builds the presenter; fixed for the factory's lifetime.
     */
    private final IssuesListModule module;

    /**
     * Source of the UserRestService, the first argument handed to the module.
     */
    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<DriverRestService> driverRestServiceProvider;

    /**
     * Source of the UserManager, the last argument handed to the module.
     */
    private final Provider<UserManager> userManagerProvider;

    public IssuesListModule_ProvidesIssuesListPresenter$commons_releaseFactory(IssuesListModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        // Java asserts only run with assertions enabled; otherwise a null provider is stored and
        // surfaces as a NullPointerException at the first get().
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public IssuesListPresenter get()
    {
        // The providers are asked in argument order (user service, driver service, user manager),
        // since Java evaluates arguments left to right; checkNotNull throws a NullPointerException
        // with this message if the module returns null.
        return Preconditions.checkNotNull(module.providesIssuesListPresenter$driverapp_release(userRestServiceProvider.get(), driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IssuesListPresenter> create(IssuesListModule module, Provider<UserRestService> userRestServiceProvider, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // Each call returns a new factory holding the given module and providers.
        return new IssuesListModule_ProvidesIssuesListPresenter$commons_releaseFactory(module, userRestServiceProvider, driverRestServiceProvider, userManagerProvider);
    }
}
