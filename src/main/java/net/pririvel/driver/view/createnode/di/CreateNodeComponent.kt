/*
 * Dagger component scoped to ActivityScope that combines AppComponent with CreateNodeModule to
 * fill CreateNodeFragment's injected fields.
 */
package net.pririvel.driver.view.createnode.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.driver.view.createnode.CreateNodeFragment

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [CreateNodeModule::class])
interface CreateNodeComponent {

    fun inject(fragment: CreateNodeFragment)

}
