/*
 * Dagger component that injects JuridicalListFragment from JuridicalListModule, with its other
 * dependencies taken from AppComponent.
 */
package net.pririvel.user.view.juridical.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.user.view.juridical.JuridicalListFragment

@ActivityScope
@Component(modules = arrayOf(JuridicalListModule::class), dependencies = arrayOf(AppComponent::class))
interface JuridicalListComponent {
    fun inject(juridicalListFragment: JuridicalListFragment)
}
