/*
 * Contract for the node list screen: the presenter fetches the nodes, and the view receives the
 * response when the call succeeds.
 */
package net.pririvel.driver.view.nodelist

import net.pririvel.commons.api.response.NodeListResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface NodeListContract : BaseListContract {
    interface View : MVPView {
        fun getNodeListSuccess(response: NodeListResponse?)
    }

    interface Presenter {
        fun getNodeList()
    }
}
