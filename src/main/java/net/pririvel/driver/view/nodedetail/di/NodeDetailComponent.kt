/*
 * Dagger component for the node detail screen that combines AppComponent's bindings with
 * NodeDetailModule and injects NodeDetailFragment.
 */
package net.pririvel.driver.view.nodedetail.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.nodedetail.NodeDetailFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [NodeDetailModule::class])
interface NodeDetailComponent {
    fun inject(nodeDetailFragment: NodeDetailFragment)
}
