/*
 * Supplies the income-week presenter to Dagger, building it from the REST service and user manager
 * that the AppComponent dependency must expose.
 */
package net.pririvel.driver.view.income.incomeweek.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.incomeweek.IncomeWeekPresenter

@Module
class IncomeWeekModule {
    /**
     * With ActivityScope, one component instance hands out the same presenter on every injection.
     */
    @Provides
    @ActivityScope
    internal fun providerIncomeWeekPresenter(
        driverService: DriverRestService,
        userManager: UserManager
    ): IncomeWeekPresenter {
        return IncomeWeekPresenter(driverService, userManager)
    }
}
