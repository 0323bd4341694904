/*
 * Dagger module that builds the verify-code presenter from the user and driver REST services and
 * the user manager, which come from the AppComponent dependency.
 */
package net.pririvel.commons.ui.login.verifycode.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.verifycode.VerifyCodePresenter
import net.pririvel.commons.util.UserManager

@Module
class VerifyCodeModule {
    /**
     * The activity scope gives every injection from one component instance the same presenter.
     */
    @Provides
    @ActivityScope
    internal fun verifyCodePresenter(userService: UserRestService, driverService: DriverRestService, userManager: UserManager): VerifyCodePresenter{
        return VerifyCodePresenter(userService, driverService, userManager)
    }
}
