/*
 * Contract between the request list screen and its presenter. It extends the generic list contract
 * with a hook for showing a message when the list is empty.
 */
package net.pririvel.driver.view.requestlist

import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.list.BaseListContract

interface RequestListContract : BaseListContract {

    interface View: BaseListContract.View<RequestModel, RequestListResponse> {

        fun handleListNull(mess: String)

    }

    interface Presenter: BaseListContract.Presenter

}
