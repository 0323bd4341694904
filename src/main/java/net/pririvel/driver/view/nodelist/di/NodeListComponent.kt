/*
 * Dagger component scoped to ActivityScope. It builds NodeListModule's bindings on top of
 * AppComponent and injects them into NodeListFragment.
 */
package net.pririvel.driver.view.nodelist.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.nodelist.NodeListFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [NodeListModule::class])
interface NodeListComponent {

    fun inject(nodeListFragment: NodeListFragment)

}
