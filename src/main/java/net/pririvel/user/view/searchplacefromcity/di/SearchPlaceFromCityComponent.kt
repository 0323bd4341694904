/*
 * Dagger component in activity scope that builds objects from SearchPlaceFromCityModule and the
 * bindings AppComponent exposes, then injects them into a SearchPlaceDriverFragment.
 */
package net.pririvel.user.view.searchplacefromcity.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverFragment

@ActivityScope
@Component(modules = [SearchPlaceFromCityModule::class], dependencies = [AppComponent::class])
interface SearchPlaceFromCityComponent {
    fun inject(target: SearchPlaceDriverFragment)
}
