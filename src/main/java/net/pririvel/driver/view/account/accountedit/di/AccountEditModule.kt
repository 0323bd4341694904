/*
 * Dagger module that supplies the account edit presenter, built from the injected
 * DriverRestService and UserManager.
 */
package net.pririvel.driver.view.account.accountedit.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.account.accountedit.AccountEditPresenter

@Module
class AccountEditModule {
    /**
     * ActivityScope lets one presenter instance be reused within its scoped component.
     */
    @ActivityScope
    @Provides
    internal fun providesAccountEditPresenter(driverService: DriverRestService, userManager: UserManager)
            : AccountEditPresenter {
        return AccountEditPresenter(driverService, userManager)
    }
}
