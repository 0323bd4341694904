/*
 * Dagger module that builds IncomeDetailPresenter from the DriverRestService and UserManager that
 * the component hands in.
 */
package net.pririvel.driver.view.income.incomedetail.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.incomedetail.IncomeDetailPresenter

@Module
class IncomeDetailModule {
    /**
     * ActivityScope makes each component reuse one presenter for every injection it performs.
     */
    @ActivityScope
    @Provides
    internal fun providerIncomeDetailPresenter(driverService: DriverRestService, userManager : UserManager): IncomeDetailPresenter {
        return IncomeDetailPresenter(driverService, userManager)
    }
}
