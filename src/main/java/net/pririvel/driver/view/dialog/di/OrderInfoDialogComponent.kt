/*
 * Dagger component scoped to ActivityScope that combines AppComponent with OrderInfoDialogModule
 * to fill the injected fields of OrderInfoDialogFragment.
 */
package net.pririvel.driver.view.dialog.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [OrderInfoDialogModule::class])
interface OrderInfoDialogComponent {

    fun inject(orderInfoDialogFragment: OrderInfoDialogFragment)

}
