/*
 * A Dagger component in ActivityScope that builds its graph from AddFriendModule plus bindings
 * exposed by AppComponent, and injects AddFriendFragment.
 */
package net.pririvel.driver.view.income.addfriend.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.addfriend.AddFriendFragment

@ActivityScope
@Component(
    modules = [AddFriendModule::class],
    dependencies = [AppComponent::class]
)
interface AddFriendComponent {

    fun inject(fragment: AddFriendFragment)
}
