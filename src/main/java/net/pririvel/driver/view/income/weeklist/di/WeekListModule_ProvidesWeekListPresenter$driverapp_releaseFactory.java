/*
 * Supplies WeekListPresenter for Dagger from WeekListModule, giving its provides method a
 * DriverRestService and a UserManager read from providers. The constructor fixes all three
 * collaborators. get() resolves the services and passes on only a non-null presenter.
 */
package net.pririvel.driver.view.income.weeklist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.driver.view.income.weeklist.WeekListPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class WeekListModule_ProvidesWeekListPresenter$driverapp_releaseFactory implements Factory<WeekListPresenter> {
    /**
     * Performs construction of the presenter; this factory only supplies arguments and the null
     * check.
     */
    private final WeekListModule module;

    private final Provider<DriverRestService> driverRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public WeekListModule_ProvidesWeekListPresenter$driverapp_releaseFactory(WeekListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These asserts act only with assertions enabled; otherwise a null stored here fails at
        // the first get().
        assert module != null;
        this.module = module;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public WeekListPresenter get()
    {
        // Services are fetched on every call in argument order, rest service first; a null from
        // the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.providesWeekListPresenter$driverapp_release(driverRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same outcome as the constructor, typed as Factory.
     */
    public static Factory<WeekListPresenter> create(WeekListModule module, Provider<DriverRestService> driverRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new WeekListModule_ProvidesWeekListPresenter$driverapp_releaseFactory(module, driverRestServiceProvider, userManagerProvider);
    }
}
