/*
 * MVP contract in which the presenter loads a request's details by id and the view callback
 * receives them.
 */
package net.pririvel.driver.view.dialog

import net.pririvel.commons.api.response.RequestDetailResponse
import net.pririvel.commons.base.mvp.MVPView

interface OrderInfoDialogContract {

    interface View : MVPView {

        fun getRequestInfoSuccess(response: RequestDetailResponse?)

    }

    interface Presenter {

        fun getRequestInfo(requestId: String?)

    }

}
