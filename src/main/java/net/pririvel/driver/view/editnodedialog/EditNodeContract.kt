/*
 * MVP contract in which the presenter sends a node change with a date and time and the view
 * receives the result.
 */
package net.pririvel.driver.view.editnodedialog

import net.pririvel.commons.api.response.EditNodeResponse
import net.pririvel.commons.base.mvp.MVPView

interface EditNodeContract {

    interface View : MVPView {

        fun getEditNodeSuccess(response: EditNodeResponse)

    }

    interface Presenter {

        fun getEditNode(nodeID: String?, opt: String?, dateGo: String?, timeGo: String?)

    }

}
