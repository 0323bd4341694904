/*
 * Declares the Dagger component that fills the injected fields of DriverFirebaseInstanceIDService,
 * taking shared bindings from AppComponent and the presenter from DriverFirebaseInstanceIDModule.
 */
package net.pririvel.driver.firebase.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.firebase.DriverFirebaseInstanceIDService

@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class),
        modules = arrayOf(DriverFirebaseInstanceIDModule::class))
interface DriverFirebaseInstanceIDComponent {
    /**
     * Injected fields are only set once this is called, so the service has to call it before
     * reading them.
     */
    fun inject(driverFirebaseInstanceIDService: DriverFirebaseInstanceIDService)
}
