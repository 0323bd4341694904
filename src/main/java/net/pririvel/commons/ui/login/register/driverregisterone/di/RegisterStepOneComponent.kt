/*
 * Dagger component under ActivityScope that adds RegisterStepOneModule's bindings to
 * AppComponent's and injects them into RegisterStepOneFragment.
 */
package net.pririvel.commons.ui.login.register.driverregisterone.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOneFragment

@ActivityScope
@Component(modules = [(RegisterStepOneModule::class)], dependencies = [(AppComponent::class)])
interface RegisterStepOneComponent {
    fun inject(registerStepOneFragment: RegisterStepOneFragment)
}
