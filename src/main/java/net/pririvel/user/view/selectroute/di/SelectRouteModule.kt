/*
 * Dagger module that builds the select-route presenter from the driver REST service, Google API
 * REST service and user manager resolved in the component graph.
 */
package net.pririvel.user.view.selectroute.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.user.view.selectroute.SelectRoutePresenter

@Module
class SelectRouteModule {
    /**
     * ActivityScope caches one presenter per SelectRouteComponent instance, so repeated injections
     * share it.
     */
    @Provides
    @ActivityScope
    internal fun providesSelectRoute(
        driverRestService: DriverRestService,
        googleApiRestService: GoogleApiRestService,
        userManager: UserManager
    ): SelectRoutePresenter {
        return SelectRoutePresenter(driverRestService, googleApiRestService, userManager)
    }
}
