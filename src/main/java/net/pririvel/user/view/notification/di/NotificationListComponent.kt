/*
 * Dagger component that injects NotificationListFragment using NotificationListModule and the
 * bindings AppComponent exposes, within ActivityScope.
 */
package net.pririvel.user.view.notification.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.notification.NotificationListFragment

@ActivityScope
@Component(
        modules = [NotificationListModule::class],
        dependencies = [
            AppComponent::class
        ])
interface NotificationListComponent {
    fun inject(fragment: NotificationListFragment)
}
