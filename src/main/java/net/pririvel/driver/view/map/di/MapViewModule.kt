/*
 * Supplies the map screen's MapViewPresent to Dagger, built from the driver rest service, the
 * Google API service and the user manager. ActivityScope keeps one instance per component.
 */
package net.pririvel.driver.view.map.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.GoogleApiRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.map.MapViewPresent

@Module
class MapViewModule {
  @Provides
  @ActivityScope
  internal fun providesMapViewPresenter(driverService: DriverRestService, googleApiRestService: GoogleApiRestService,
                                     userManager: UserManager): MapViewPresent =
      MapViewPresent(driverService, googleApiRestService, userManager)
}
