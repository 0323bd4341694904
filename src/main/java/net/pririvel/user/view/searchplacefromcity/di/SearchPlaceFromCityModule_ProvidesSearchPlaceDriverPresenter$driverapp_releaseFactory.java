/*
 * Builds a SearchPlaceDriverPresenter from three dependencies: a UserRestService, a
 * GoogleApiRestService and a UserManager. Each comes from its own provider when get runs, and all
 * three go to the module's provides method in that order. create only forwards its four arguments
 * to the constructor. A null presenter is never returned; it turns into a NullPointerException
 * instead.
 */
package net.pririvel.user.view.searchplacefromcity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.api.UserRestService;
import net.pririvel.commons.util.UserManager;
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverPresenter;

/**
 * Calls the module's provides method on every get(); the component caches the result with DoubleCheck.
 */
public final class SearchPlaceFromCityModule_ProvidesSearchPlaceDriverPresenter$driverapp_releaseFactory implements Factory<SearchPlaceDriverPresenter> {
    private final SearchPlaceFromCityModule module;

    private final Provider<UserRestService> userRestServiceProvider;

    private final Provider<GoogleApiRestService> googleApiRestServiceProvider;

    private final Provider<UserManager> userManagerProvider;

    public SearchPlaceFromCityModule_ProvidesSearchPlaceDriverPresenter$driverapp_releaseFactory(SearchPlaceFromCityModule module, Provider<UserRestService> userRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        // These asserts are no-ops unless the JVM has assertions enabled. In that case a null
        // module or provider is stored silently and fails later, inside get.
        assert module != null;
        this.module = module;
        assert userRestServiceProvider != null;
        this.userRestServiceProvider = userRestServiceProvider;
        assert googleApiRestServiceProvider != null;
        this.googleApiRestServiceProvider = googleApiRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public SearchPlaceDriverPresenter get()
    {
        // Each get calls all three providers again, left to right, before the module runs.
        // checkNotNull then throws a NullPointerException with this message when the module hands
        // back null.
        return Preconditions.checkNotNull(module.providesSearchPlaceDriverPresenter$driverapp_release(userRestServiceProvider.get(), googleApiRestServiceProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchPlaceDriverPresenter> create(SearchPlaceFromCityModule module, Provider<UserRestService> userRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider)
    {
        return new SearchPlaceFromCityModule_ProvidesSearchPlaceDriverPresenter$driverapp_releaseFactory(module, userRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
    }
}
