/*
 * Dagger component that injects SignInFragment, taking bindings from AppComponent and SignInModule
 * and scoping them to ActivityScope.
 */
package net.pririvel.commons.ui.login.login.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.login.SignInFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [SignInModule::class])
interface SignInComponent {
    fun inject(signInFragment: SignInFragment)
}
