/*
 * Builds SelectRoutePresenter instances for Dagger. get pulls a DriverRestService,
 * GoogleApiRestService and UserManager from their providers and passes them to the presenter
 * constructor. It then hands the new object to a members injector for field injection before
 * returning it. Nothing is cached, so every get call constructs a fresh presenter and calls each
 * of the three service providers once.
 */
package net.pririvel.user.view.selectroute;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.pririvel.commons.api.DriverRestService;
import net.pririvel.commons.api.GoogleApiRestService;
import net.pririvel.commons.util.UserManager;

public final class SelectRoutePresenter_Factory implements Factory<SelectRoutePresenter> {
    private final MembersInjector<SelectRoutePresenter> selectRoutePresenterMembersInjector;
    private final Provider<DriverRestService> driverRestServiceProvider;
    private final Provider<GoogleApiRestService> googleApiRestServiceProvider;
    private final Provider<UserManager> userManagerProvider;

    /**
     * All four arguments must be non-null. The assert checks run only when assertions are enabled;
     * otherwise a null provider is stored and surfaces as a NullPointerException on the first get.
     */
    public SelectRoutePresenter_Factory(MembersInjector<SelectRoutePresenter> selectRoutePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider) {
        assert selectRoutePresenterMembersInjector != null;
        this.selectRoutePresenterMembersInjector = selectRoutePresenterMembersInjector;
        assert driverRestServiceProvider != null;
        this.driverRestServiceProvider = driverRestServiceProvider;
        assert googleApiRestServiceProvider != null;
        this.googleApiRestServiceProvider = googleApiRestServiceProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public SelectRoutePresenter get() {
        // Constructor injection comes first and members injection second, so injected fields are
        // set after the constructor has run. MembersInjectors.injectMembers returns the same
        // instance it was given.
        return MembersInjectors.injectMembers(this.selectRoutePresenterMembersInjector, new SelectRoutePresenter(this.driverRestServiceProvider.get(), this.googleApiRestServiceProvider.get(), this.userManagerProvider.get()));
    }

    /**
     * Static entry point equivalent to the constructor, with the same non-null requirements.
     */
    public static Factory<SelectRoutePresenter> create(MembersInjector<SelectRoutePresenter> selectRoutePresenterMembersInjector, Provider<DriverRestService> driverRestServiceProvider, Provider<GoogleApiRestService> googleApiRestServiceProvider, Provider<UserManager> userManagerProvider) {
        return new SelectRoutePresenter_Factory(selectRoutePresenterMembersInjector, driverRestServiceProvider, googleApiRestServiceProvider, userManagerProvider);
    }
}
