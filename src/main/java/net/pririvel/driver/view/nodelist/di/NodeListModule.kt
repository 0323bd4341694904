/*
 * Supplies one NodeListPresenter per ActivityScope. Its DriverRestService and UserManager come
 * from the dependency graph, which here means AppComponent.
 */
package net.pririvel.driver.view.nodelist.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.nodelist.NodeListPresenter

@Module
class NodeListModule{

    @Provides
    @ActivityScope
    internal fun providesNodeListPresenter(driverRestService: DriverRestService, userManager: UserManager): NodeListPresenter {
        return NodeListPresenter(driverRestService, userManager)
    }

}
