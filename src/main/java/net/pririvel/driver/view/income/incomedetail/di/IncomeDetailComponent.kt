/*
 * Dagger component that injects IncomeDetailFragment. It takes the presenter from
 * IncomeDetailModule and draws on AppComponent for the dependencies the module does not create.
 */
package net.pririvel.driver.view.income.incomedetail.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.incomedetail.IncomeDetailFragment

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(IncomeDetailModule::class))
interface IncomeDetailComponent {
    fun inject(incomeDetailFragment: IncomeDetailFragment)
}
