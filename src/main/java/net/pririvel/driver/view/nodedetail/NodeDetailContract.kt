/*
 * The node detail screen's contract: the presenter sends a node update, and the view receives its
 * result.
 */
package net.pririvel.driver.view.nodedetail

import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.MVPView

interface NodeDetailContract {
  interface View : MVPView {
    fun updateSuccess(response: CommonResponse?)
  }

  interface Presenter {
    fun updateNode(nodeID: String?, quantity: Int?)
  }
}
