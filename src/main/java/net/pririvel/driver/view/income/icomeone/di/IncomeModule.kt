/*
 * Supplies IncomePresenter to the income component's graph. It builds the presenter from the rest
 * service and the user manager, which the graph obtains from AppComponent.
 */
package net.pririvel.driver.view.income.icomeone.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.icomeone.IncomePresenter

@Module
class IncomeModule {
    /**
     * Activity scope gives every injection within one built component the same presenter instance.
     */
    @ActivityScope
    @Provides
    internal fun providesIncomePresenter(driverService: DriverRestService,
                                      userManager: UserManager): IncomePresenter {
        return IncomePresenter(driverService, userManager)
    }
}
