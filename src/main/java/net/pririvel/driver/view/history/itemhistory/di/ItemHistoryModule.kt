/*
 * Dagger module that builds the item-history presenter from the rest service and user manager that
 * AppComponent supplies. Activity scope keeps one presenter per component instance.
 */
package net.pririvel.driver.view.history.itemhistory.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.history.itemhistory.ItemHistoryPresenter

@Module
class ItemHistoryModule {

    @Provides
    @ActivityScope
    internal fun providesHistoryPresenter(driverService: DriverRestService, userManager: UserManager): ItemHistoryPresenter {
        return ItemHistoryPresenter(driverService, userManager)
    }
}
