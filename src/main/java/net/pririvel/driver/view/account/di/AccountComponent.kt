/*
 * Activity-scoped Dagger component that combines AccountModule with AppComponent to inject
 * AccountFragment.
 */
package net.pririvel.driver.view.account.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.account.accountdetail.AccountFragment

@ActivityScope
@Component(modules = [AccountModule::class], dependencies = [AppComponent::class])
interface AccountComponent {
    /**
     * Call it before the fragment uses any injected member.
     */
    fun inject(fragment: AccountFragment)
}
