/*
 * Dagger component that builds the map screen's graph from AppComponent bindings plus
 * MapViewModule and injects them into a MapViewFragment.
 */
package net.pririvel.driver.view.map.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.map.MapViewFragment

@Component(
        dependencies = [AppComponent::class],
        modules = [MapViewModule::class]
)
@ActivityScope
interface MapViewComponent {
  fun inject(fragment: MapViewFragment)
}
