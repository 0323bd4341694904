/*
 * Dagger component that combines AppComponent's bindings with CaptureImageModule to field-inject a
 * CaptureImageFragment, keeping activity-scoped bindings per component instance.
 */
package net.pririvel.commons.ui.captureimage.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.captureimage.CaptureImageFragment

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(CaptureImageModule::class)])
interface CaptureImageComponent {

    fun inject(captureImageFragment: CaptureImageFragment)

}
