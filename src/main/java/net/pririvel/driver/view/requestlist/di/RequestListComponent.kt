/*
 * Dagger component that builds on AppComponent's bindings plus RequestListModule, in
 * ActivityScope, and injects RequestListFragment's fields.
 */
package net.pririvel.driver.view.requestlist.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.requestlist.RequestListFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [RequestListModule::class])
interface RequestListComponent {
    fun inject(requestListFragment: RequestListFragment)
}
