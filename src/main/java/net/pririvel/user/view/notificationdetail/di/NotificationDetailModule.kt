/*
 * Supplies the NotificationDetailPresenter for the notification detail component, built from the
 * UserRestService that Dagger resolves, with one presenter kept per ActivityScope instance.
 */
package net.pririvel.user.view.notificationdetail.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.notificationdetail.NotificationDetailPresenter

@Module
class NotificationDetailModule {

  @Provides
  @ActivityScope
  internal fun providesNotificationDetailPresenter(
      userService: UserRestService
  ): NotificationDetailPresenter {
    return NotificationDetailPresenter(userService)
  }
}
