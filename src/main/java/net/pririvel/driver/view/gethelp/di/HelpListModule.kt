/*
 * Dagger module that builds the help list presenter from the driver REST service and the user
 * manager; under ActivityScope each component reuses one presenter.
 */
package net.pririvel.driver.view.gethelp.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.gethelp.HelpListPresenter

@Module
class HelpListModule {
    @ActivityScope
    @Provides
    internal fun providesHelpListPresenter(driverService: DriverRestService, userManager: UserManager): HelpListPresenter {
        return HelpListPresenter(driverService, userManager)
    }
}
