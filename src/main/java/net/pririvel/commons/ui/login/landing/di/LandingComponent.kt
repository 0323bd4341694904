/*
 * Dagger component that builds the landing graph from AppComponent's services plus LandingModule
 * and injects LandingFragment.
 */
package net.pririvel.commons.ui.login.landing.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.landing.LandingFragment

@ActivityScope
@Component(dependencies =  arrayOf(AppComponent::class), modules = arrayOf(LandingModule::class))
interface LandingComponent {
    fun inject(landingFragment: LandingFragment)
}
