/*
 * Provides AddInfoPresenter, built from the DriverRestService exposed by AppComponent;
 * @ActivityScope makes one component instance reuse a single presenter for every request.
 */
package net.pririvel.commons.ui.captureimage.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.captureimage.AddInfoPresenter

@Module
class AddInfoModule {

    @Provides
    @ActivityScope
    internal fun providesAddInfoPresenter(driverService: DriverRestService): AddInfoPresenter {
        return AddInfoPresenter(driverService)
    }

}
