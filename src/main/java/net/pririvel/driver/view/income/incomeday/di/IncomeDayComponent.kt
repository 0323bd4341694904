/*
 * Dagger component for IncomeDayFragment, scoped to ActivityScope, which takes shared bindings
 * from AppComponent and the presenter from IncomeDayModule.
 */
package net.pririvel.driver.view.income.incomeday.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.incomeday.IncomeDayFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [IncomeDayModule::class])
interface IncomeDayComponent {
    fun inject(fragment: IncomeDayFragment)
}
