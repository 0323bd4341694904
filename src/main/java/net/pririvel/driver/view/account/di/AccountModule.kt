/*
 * Dagger module that builds the account detail presenter from the REST service and user manager
 * supplied through AppComponent.
 */
package net.pririvel.driver.view.account.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.account.accountdetail.AccountPresenter

@Module
class AccountModule {
    @Provides
    @ActivityScope
    internal fun providesAccountPresenter(
        driverService: DriverRestService,
        userManager: UserManager
    ): AccountPresenter {
        return AccountPresenter(driverService, userManager)
    }
}
