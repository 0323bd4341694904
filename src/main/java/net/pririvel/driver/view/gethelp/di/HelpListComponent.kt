/*
 * Dagger component that builds the help list graph from HelpListModule plus what AppComponent
 * exposes, and injects it into HelpListFragment under ActivityScope.
 */
package net.pririvel.driver.view.gethelp.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.gethelp.HelpListFragment

@ActivityScope
@Component(modules = [(HelpListModule::class)], dependencies = [(AppComponent::class)])
interface HelpListComponent {
    fun inject(fragment: HelpListFragment)
}
