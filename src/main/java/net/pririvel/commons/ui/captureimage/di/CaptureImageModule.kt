/*
 * Provides CaptureImagePresenter from the DriverRestService and UserManager that AppComponent
 * exposes; because of @ActivityScope, each component instance creates the presenter once and hands
 * the same object to later injections.
 */
package net.pririvel.commons.ui.captureimage.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.captureimage.CaptureImagePresenter

@Module
class CaptureImageModule {

    @Provides
    @ActivityScope
    internal fun providesCaptureImagePresenter(driverService: DriverRestService, userManager: UserManager): CaptureImagePresenter {
        return CaptureImagePresenter(driverService, userManager)
    }

}
