/*
 * Dagger component that injects SelectRouteFragment from SelectRouteModule and AppComponent's
 * exposed bindings.
 */
package net.pririvel.user.view.selectroute.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.selectroute.SelectRouteFragment

/**
 * Matches the module's scope, so the presenter is built once per component.
 */
@ActivityScope
@Component(
    modules = [(SelectRouteModule::class)],
    dependencies = [(AppComponent::class)]
)
interface SelectRouteComponent {
    fun inject(fragment: SelectRouteFragment)
}
