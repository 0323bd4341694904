/*
 * Dagger module that gives one IssuesListPresenter per ActivityScope component. It builds the
 * presenter from the user and driver REST services and UserManager, which AppComponent has to
 * expose.
 */
package net.pririvel.commons.ui.issues.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.issues.IssuesListPresenter
import net.pririvel.commons.util.UserManager

@Module
class IssuesListModule{
    @Provides
    @ActivityScope
    internal fun providesIssuesListPresenter(userService: UserRestService, driverService: DriverRestService, userManager: UserManager): IssuesListPresenter {
        return IssuesListPresenter(userService, driverService, userManager)
    }
}
