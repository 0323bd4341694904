/*
 * Provides the RequestListPresenter for RequestListComponent, building it from the
 * DriverRestService and UserManager that the component resolves.
 */
package net.pririvel.driver.view.requestlist.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.requestlist.RequestListPresenter

@Module
class RequestListModule{
    /**
     * ActivityScope makes one component instance reuse a single presenter across injections.
     */
    @Provides
    @ActivityScope
    internal fun providesRequestListPresenter(restService: DriverRestService, userManager: UserManager)
            : RequestListPresenter {
        return RequestListPresenter(restService, userManager)
    }
}
