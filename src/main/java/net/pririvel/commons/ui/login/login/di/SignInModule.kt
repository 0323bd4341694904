/*
 * Dagger module that supplies SignInPresenter in ActivityScope, built from the user and driver
 * services and UserManager, so one component returns the same presenter for every injection.
 */
package net.pririvel.commons.ui.login.login.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.login.SignInPresenter
import net.pririvel.commons.util.UserManager

@Module
class SignInModule {

    @Provides
    @ActivityScope
    internal fun providesSignInPresenter(userService: UserRestService, driverService: DriverRestService, userManager: UserManager): SignInPresenter {
        return SignInPresenter(userService, driverService,userManager)
    }
}
