/*
 * Dagger component in ActivityScope that combines AppComponent's dependencies with ResetPassModule
 * to inject ResetPassFragment.
 */
package net.pririvel.commons.ui.login.changepassword.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment

@Component(dependencies = [(AppComponent::class)], modules = [(ResetPassModule::class)])
@ActivityScope
interface ResetPassComponent {

    fun inject(resetPassFragment: ResetPassFragment)
}
