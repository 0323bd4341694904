/*
 * Dagger module that builds one HomePresenter for each activity-scoped component from the rest
 * service and user manager obtained through AppComponent.
 */
package net.pririvel.driver.view.home.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.home.HomePresenter

@Module
class HomeModule {

    @Provides
    @ActivityScope
    internal fun providesHomePresenter(restService: DriverRestService, userManager: UserManager): HomePresenter {
        return HomePresenter(restService, userManager)
    }

}
