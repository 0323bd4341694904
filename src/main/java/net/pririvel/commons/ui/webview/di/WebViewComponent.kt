/*
 * Joins AppComponent's bindings with WebViewModule under ActivityScope, so inject() can fill a
 * BaseWebViewFragment's injected members.
 */
package net.pririvel.commons.ui.webview.di

import dagger.Component
import net.pririvel.commons.di.component.AppComponent
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.webview.BaseWebViewFragment

@ActivityScope
@Component(dependencies = [(AppComponent::class)], modules = [(WebViewModule::class)])
interface WebViewComponent {

    fun inject(baseWebViewFragment: BaseWebViewFragment)
}
