/*
 * Dagger component for RegisterFragment; it combines bindings exposed by AppComponent with
 * RegisterModule, and ActivityScope bindings are shared within one component instance.
 */
package net.pririvel.commons.ui.login.register.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.register.RegisterFragment

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(RegisterModule::class))
interface RegisterComponent {
  fun inject(registerFragment: RegisterFragment)
}
