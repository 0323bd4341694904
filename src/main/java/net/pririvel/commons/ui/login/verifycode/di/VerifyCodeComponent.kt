/*
 * Activity-scoped Dagger component, built on AppComponent, that injects VerifyCodeFragment with
 * the presenter that VerifyCodeModule provides.
 */
package net.pririvel.commons.ui.login.verifycode.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules =  [VerifyCodeModule::class])
interface VerifyCodeComponent {
    fun inject(verifyCodeFragment: VerifyCodeFragment)
}
