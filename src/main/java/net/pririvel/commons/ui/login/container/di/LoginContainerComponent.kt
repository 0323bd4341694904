/*
 * Dagger component scoped to the activity, built from AppComponent's bindings plus
 * LoginContainerModule, whose one job is to inject LoginContainerActivity.
 */
package net.pririvel.commons.ui.login.container.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.container.LoginContainerActivity

@ActivityScope
@Component(
    dependencies = (arrayOf(AppComponent::class)),
    modules = (arrayOf(LoginContainerModule::class))
)
interface LoginContainerComponent {
    fun inject(activity: LoginContainerActivity)
}
