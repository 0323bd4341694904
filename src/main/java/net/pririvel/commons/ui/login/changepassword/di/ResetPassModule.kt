/*
 * Dagger module providing one ResetPassPresenter per ActivityScope component. The presenter's
 * constructor also carries Inject, but this provides method builds it explicitly from the user and
 * driver services and UserManager.
 */
package net.pririvel.commons.ui.login.changepassword.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.changepassword.ResetPassPresenter
import net.pririvel.commons.util.UserManager

@Module
class ResetPassModule{
    @Provides
    @ActivityScope
    internal fun providesResetPassPresenter(restService: UserRestService,driverService: DriverRestService, userManager: UserManager): ResetPassPresenter {
        return ResetPassPresenter(restService,driverService, userManager)
    }
}
