/*
 * Dagger component that injects HomeActivity with HomeModule's presenter and draws the rest
 * service and user manager from AppComponent.
 */
package net.pririvel.driver.view.home.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.home.HomeActivity

@ActivityScope
@Component(modules = [HomeModule::class], dependencies = [AppComponent::class])
interface HomeComponent {

    fun inject(activity: HomeActivity)

}
