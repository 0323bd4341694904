/*
 * Activity-scoped Dagger component that injects AccountEditFragment through AccountEditModule,
 * which comes from the accountedit.di package and not from this one.
 */
package net.pririvel.driver.view.account.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.account.accountedit.AccountEditFragment
import net.pririvel.driver.view.account.accountedit.di.AccountEditModule

@ActivityScope
@Component(modules = [AccountEditModule::class], dependencies = [AppComponent::class])
interface AccountEditComponent {
    fun inject(fragment: AccountEditFragment)
}
