/*
 * Dagger component that injects ForgotPassFragment, takes its dependencies from AppComponent and
 * gets the presenter from ForgotPassModule.
 */
package net.pririvel.commons.ui.login.forgotpass.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.forgotpass.ForgotPassFragment

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(ForgotPassModule::class))
interface ForgotPassComponent {

    fun inject(forgotPassFragment: ForgotPassFragment)

}
