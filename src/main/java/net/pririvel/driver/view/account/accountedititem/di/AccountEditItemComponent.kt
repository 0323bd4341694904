/*
 * Dagger component that layers AccountEditItemModule bindings over AppComponent, scoped to
 * ActivityScope.
 */
package net.pririvel.driver.view.account.accountedititem.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.account.accountedititem.AccountEditItemFragment

@ActivityScope
@Component(modules = [AccountEditItemModule::class], dependencies = [AppComponent::class])
interface AccountEditItemComponent {
    /**
     * Fills the fragment's injected members, so call it before the fragment uses any of them.
     */
    fun inject(fragment: AccountEditItemFragment)
}
