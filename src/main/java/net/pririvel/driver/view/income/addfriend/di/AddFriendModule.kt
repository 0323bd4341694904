/*
 * Supplies the add-friend presenter to AddFriendComponent.
 */
package net.pririvel.driver.view.income.addfriend.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.income.addfriend.AddFriendPresenter

@Module
class AddFriendModule {

    /**
     * Neither argument is provided here, so both must come from AppComponent. The scope gives one
     * presenter per component instance.
     */
    @Provides
    @ActivityScope
    internal fun providesAddFriendPresenter(
            driverRestService: DriverRestService
            , userManager: UserManager): AddFriendPresenter {
        return AddFriendPresenter(driverRestService,userManager)
    }
}
