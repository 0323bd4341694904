/*
 * Dagger module that supplies the step-one presenter with the DriverRestService from the graph.
 * Under ActivityScope, one presenter instance is reused within a component.
 */
package net.pririvel.commons.ui.login.register.driverregisterone.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOnePresenter

@Module
class RegisterStepOneModule
{
    @Provides
    @ActivityScope
    internal fun providesRegisterStepOnePresenter(restService: DriverRestService): RegisterStepOnePresenter {
        return RegisterStepOnePresenter(restService)
    }
}
