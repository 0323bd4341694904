/*
 * Dagger component at activity scope that builds its graph from IncomeWeekModule plus the bindings
 * AppComponent exposes, and injects them into an IncomeWeekFragment.
 */
package net.pririvel.driver.view.income.incomeweek.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment

@ActivityScope
@Component(modules = [IncomeWeekModule::class], dependencies = [AppComponent::class])
interface IncomeWeekComponent {
    fun inject(fragment: IncomeWeekFragment)
}
