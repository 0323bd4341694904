/*
 * Dagger component that injects ItemHistoryFragment, taking the presenter from ItemHistoryModule
 * and the service and user manager from AppComponent.
 */
package net.pririvel.driver.view.history.itemhistory.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.history.itemhistory.ItemHistoryFragment

@ActivityScope
@Component(modules = [ItemHistoryModule::class], dependencies = [AppComponent::class])
interface ItemHistoryComponent {

    fun inject(itemHistoryFragment: ItemHistoryFragment)

}
