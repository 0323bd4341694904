/*
 * Dagger module that builds OrderInfoDialogPresenter from the app-level DriverRestService and
 * UserManager. It keeps one instance per ActivityScope component, so repeated injections within
 * that component share it.
 */
package net.pririvel.driver.view.dialog.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.dialog.OrderInfoDialogPresenter

@Module
class OrderInfoDialogModule {

    @ActivityScope
    @Provides
    internal fun providesOrderInfoDialogPresenter(driverService: DriverRestService, userManager: UserManager) : OrderInfoDialogPresenter {
        return OrderInfoDialogPresenter(driverService, userManager)
    }

}
