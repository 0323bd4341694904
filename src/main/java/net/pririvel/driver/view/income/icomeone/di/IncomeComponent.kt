/*
 * Dagger component in activity scope, built on AppComponent, that injects an IncomeFragment with
 * the presenter binding from IncomeModule.
 */
package net.pririvel.driver.view.income.icomeone.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.icomeone.IncomeFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [IncomeModule::class])
interface IncomeComponent {
    fun inject(fragment: IncomeFragment)
}
