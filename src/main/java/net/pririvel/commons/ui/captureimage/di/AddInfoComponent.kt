/*
 * Dagger component that combines AppComponent's bindings with AddInfoModule to field-inject an
 * AddInfoFragment, sharing activity-scoped bindings per component instance.
 */
package net.pririvel.commons.ui.captureimage.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.captureimage.AddInfoFragment

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(AddInfoModule::class)])
interface AddInfoComponent {

    fun inject(addInfoFragment: AddInfoFragment)

}
