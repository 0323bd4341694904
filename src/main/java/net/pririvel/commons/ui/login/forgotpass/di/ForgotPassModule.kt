/*
 * Dagger module that builds ForgotPassPresenter from the user and driver REST services supplied by
 * AppComponent; ActivityScope keeps one presenter for each component instance.
 */
package net.pririvel.commons.ui.login.forgotpass.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.forgotpass.ForgotPassPresenter

@Module
class ForgotPassModule {

    @ActivityScope
    @Provides
    internal fun providesForgotPassPresenter(userService: UserRestService, driverService: DriverRestService): ForgotPassPresenter {
        return ForgotPassPresenter(userService, driverService)
    }
}
