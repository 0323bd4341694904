/*
 * Dagger module that builds LandingPresenter from the REST services and UserManager supplied by
 * the parent graph.
 */
package net.pririvel.commons.ui.login.landing.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.landing.LandingPresenter
import net.pririvel.commons.util.UserManager

@Module
class LandingModule {

    /**
     * ActivityScope gives one presenter per component instance, so repeated injections from the
     * same component share it.
     */
    @Provides @ActivityScope
    internal fun providesLandingPresenter(userService: UserRestService, driverService: DriverRestService,
                                          userManager: UserManager): LandingPresenter {
        return LandingPresenter(userService, driverService, userManager)
    }
}
