/*
 * Dagger module that builds the WebViewPresenter from the user and driver REST services and the
 * UserManager.
 */
package net.pririvel.commons.ui.webview.di

import dagger.Module
import dagger.Provides

import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.api.UserRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.webview.WebViewPresenter
import net.pririvel.commons.util.UserManager

@Module
class WebViewModule {

    /**
     * ActivityScope makes a component of that scope reuse one presenter for its lifetime instead
     * of building a new one per injection.
     */
    @Provides
    @ActivityScope
    internal fun providesWebViewPresenter(userService: UserRestService, driverService: DriverRestService,
                                          userManager: UserManager): WebViewPresenter {
        return WebViewPresenter(userService, driverService, userManager)
    }
}
