/*
 * Provides RegisterPresenter to RegisterComponent, built around the UserRestService from the
 * graph; ActivityScope gives one presenter per component instance.
 */
package net.pririvel.commons.ui.login.register.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.register.RegisterPresenter

@Module
class RegisterModule {
  @ActivityScope
  @Provides
  internal fun providesRegisterPresenter(restService: UserRestService): RegisterPresenter {
    return RegisterPresenter(restService)
  }
}
