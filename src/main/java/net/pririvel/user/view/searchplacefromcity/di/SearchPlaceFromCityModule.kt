/*
 * Dagger module that builds the SearchPlaceDriverPresenter from the user REST service, the Google
 * API REST service and the UserManager, all supplied by the component's AppComponent dependency.
 */
package net.pririvel.user.view.searchplacefromcity.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverPresenter

@Module
class SearchPlaceFromCityModule {

    @Provides
    @ActivityScope
    internal fun providesSearchPlaceDriverPresenter(
        userService: UserRestService,
        googleApiRestService: GoogleApiRestService,
        userManager: UserManager
    )
            : SearchPlaceDriverPresenter {
        // With the activity scope, one SearchPlaceFromCityComponent hands the same presenter
        // instance to every injection it performs.
        return SearchPlaceDriverPresenter(userService, googleApiRestService, userManager)
    }
}
