/*
 * Dagger module that supplies a LoginContainerPresenter with no dependencies; ActivityScope makes
 * each component reuse one instance.
 */
package net.pririvel.commons.ui.login.container.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.ui.login.container.LoginContainerPresenter

@Module
class LoginContainerModule {
    @Provides
    @ActivityScope
    internal fun providesLoginContainerPresenter(): LoginContainerPresenter {
        return LoginContainerPresenter()
    }
}
