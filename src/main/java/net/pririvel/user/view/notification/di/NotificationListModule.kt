/*
 * Supplies the NotificationListPresenter built from the injected UserRestService; under
 * ActivityScope, each component that uses this module keeps one instance.
 */
package net.pririvel.user.view.notification.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.notification.NotificationListPresenter

@Module
class NotificationListModule {

    @Provides
    @ActivityScope
    internal fun providesNotificationListPresenter(userService: UserRestService) = NotificationListPresenter(userService)
}
