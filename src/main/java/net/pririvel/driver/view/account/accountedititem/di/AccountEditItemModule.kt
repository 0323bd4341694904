/*
 * Dagger module that supplies the edit-item presenter, built from the REST service and user
 * manager that the dependent AppComponent must expose.
 */
package net.pririvel.driver.view.account.accountedititem.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.account.accountedititem.AccountEditItemPresenter

@Module
class AccountEditItemModule {
    @Provides
    @ActivityScope
    internal fun providesAccountEditItemPresenter(
        driverService: DriverRestService,
        userManager: UserManager
    ): AccountEditItemPresenter {
        return AccountEditItemPresenter(driverService, userManager)
    }
}
