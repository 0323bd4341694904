/*
 * Dagger component in ActivityScope that layers IssuesListModule on AppComponent's bindings and
 * injects them into IssuesListFragment.
 */
package net.pririvel.commons.ui.issues.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.issues.IssuesListFragment

@Component(dependencies = [(AppComponent::class)], modules = [(IssuesListModule::class)])
@ActivityScope
interface IssuesListComponent {

    fun inject(issuesListFragment: IssuesListFragment)
}
