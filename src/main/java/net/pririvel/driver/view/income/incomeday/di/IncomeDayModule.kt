/*
 * Tells Dagger how to build the IncomeDayPresenter, one instance per ActivityScope component, from
 * a DriverRestService and a UserManager resolved through the component's AppComponent dependency.
 */
package net.pririvel.driver.view.income.incomeday.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.incomeday.IncomeDayPresenter

@Module
class IncomeDayModule() {

    @Provides
    @ActivityScope
    internal fun providerIncomeDayPresenter(
            driverService: DriverRestService,
            userManager: UserManager
    ): IncomeDayPresenter {
        return IncomeDayPresenter(driverService, userManager)
    }
}
