/*
 * A Dagger module that supplies one WeekListPresenter per ActivityScope component. It builds the
 * presenter from the DriverRestService and UserManager that the component's dependencies provide.
 */
package net.pririvel.driver.view.income.weeklist.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.weeklist.WeekListPresenter

@Module
class WeekListModule {
    @ActivityScope
    @Provides
    internal fun providesWeekListPresenter(driverService: DriverRestService, userManager: UserManager): WeekListPresenter = WeekListPresenter(driverService, userManager)
}
