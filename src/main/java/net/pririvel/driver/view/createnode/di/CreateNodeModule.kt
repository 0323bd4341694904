/*
 * Dagger module that supplies the create-node presenter. It builds CreateNodePresenter from the
 * REST services and UserManager exposed by the app component, and keeps one instance per
 * ActivityScope component.
 */
package net.pririvel.driver.view.createnode.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.createnode.CreateNodePresenter

@Module
class CreateNodeModule {

    @ActivityScope
    @Provides
    internal fun providesCreateNodePresenter(driverService: DriverRestService, googleApiRestService: GoogleApiRestService, userManager: UserManager) : CreateNodePresenter {
        return CreateNodePresenter(driverService, googleApiRestService, userManager)
    }

}
