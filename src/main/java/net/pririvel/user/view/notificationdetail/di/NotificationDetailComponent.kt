/*
 * Dagger component scoped to ActivityScope that layers NotificationDetailModule's bindings over
 * AppComponent and injects them into NotificationDetailFragment through inject.
 */
package net.pririvel.user.view.notificationdetail.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment

@ActivityScope
@Component(
    modules = [NotificationDetailModule::class],
    dependencies = [AppComponent::class]
)
interface NotificationDetailComponent {

  fun inject(fragment: NotificationDetailFragment)
}
