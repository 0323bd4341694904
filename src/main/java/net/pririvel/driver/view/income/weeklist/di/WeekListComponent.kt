/*
 * A Dagger component at activity scope that builds on AppComponent and WeekListModule so it can
 * inject a WeekListFragment.
 */
package net.pririvel.driver.view.income.weeklist.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.income.weeklist.WeekListFragment

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(WeekListModule::class))
interface WeekListComponent {
    fun inject(weekListFragment: WeekListFragment)
}
