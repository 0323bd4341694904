/*
 * Dagger module that builds EditNodePresenter from the DriverRestService and UserManager supplied
 * through the component's AppComponent dependency.
 */
package net.pririvel.driver.view.editnodedialog.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.editnodedialog.EditNodePresenter

@Module
class EditNodeModule {
    /**
     * ActivityScope makes each component instance hand out one shared presenter.
     */
    @ActivityScope
    @Provides
    internal fun providesEditNodePresenter(driverService :  DriverRestService , userManager: UserManager): EditNodePresenter {
        return EditNodePresenter(driverService , userManager)
    }
}
