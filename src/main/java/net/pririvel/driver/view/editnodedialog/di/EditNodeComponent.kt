/*
 * Dagger component in ActivityScope that layers EditNodeModule's bindings over AppComponent's and
 * injects them into EditNodeFragment.
 */
package net.pririvel.driver.view.editnodedialog.di

import dagger.Component

import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.editnodedialog.EditNodeFragment

@ActivityScope
@Component(dependencies = [AppComponent::class],
        modules = [EditNodeModule::class])
interface EditNodeComponent {
    fun inject(editNodeFragment: EditNodeFragment)
}
