/*
 * Provides JuridicalListPresenter; with ActivityScope, one component hands the same presenter
 * instance to every injection it performs.
 */
package net.pririvel.user.view.juridical.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.user.view.juridical.JuridicalListPresenter

@Module
class JuridicalListModule {

    @ActivityScope
    @Provides
    internal fun providesJuridicalListPresenter(driverRestService: DriverRestService, userManager: UserManager): JuridicalListPresenter {
        return JuridicalListPresenter(driverRestService, userManager)
    }

}
