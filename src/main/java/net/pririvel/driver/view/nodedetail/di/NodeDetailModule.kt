/*
 * Provides the node detail presenter to NodeDetailComponent. It builds the presenter from the REST
 * service and user manager supplied through AppComponent, one per activity scope.
 */
package net.pririvel.driver.view.nodedetail.di

import dagger.Module
import dagger.Provides
import net.pririvel.commons.api.DriverRestService
import net.pririvel.commons.di.scope.ActivityScope
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.view.nodedetail.NodeDetailPresenter

@Module
class NodeDetailModule{
    @Provides
    @ActivityScope
    internal fun providesNodeDetailPresenter(driverRestService: DriverRestService, userManager: UserManager): NodeDetailPresenter {
        return NodeDetailPresenter(driverRestService, userManager)
    }

}
