/*
 * Dagger component that combines AppComponent's bindings with CaptureAvatarModule to field-inject
 * a CaptureAvatarFragment, keeping activity-scoped bindings per component instance.
 */
package net.pririvel.commons.ui.captureimage.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.captureimage.CaptureAvatarFragment

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(CaptureAvatarModule::class)])
interface CaptureAvatarComponent {

    fun inject(captureAvatarFragment: CaptureAvatarFragment)

}
