/*
 * Tells Dagger how to build the presenter for the Firebase instance-ID component from the rest
 * service and user manager that AppComponent supplies.
 */
package net.pririvel.driver.firebase.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager

@Module
class DriverFirebaseInstanceIDModule{
    /**
     * Because of ActivityScope, repeated injections through the same component instance share one
     * presenter.
     */
    @Provides
    @ActivityScope
    internal fun providesDriverFirebaseInstanceIDPresenter(driverService: DriverRestService, userManager: UserManager): DriverFirebaseInstanceIDPresenter{
        return DriverFirebaseInstanceIDPresenter(driverService, userManager)
    }
}
