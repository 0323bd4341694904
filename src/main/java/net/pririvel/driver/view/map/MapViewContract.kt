/*
 * The MVP contract for the map screen. The Presenter fetches a driving route and updates, lists
 * and completes requests, then reports each outcome through the matching View callback. The
 * optional requestModel and orderSocketModel arguments to updateRequest are not sent anywhere.
 * They are handed back in updateRequestSuccess, so the view gets its own context back with the
 * server result.
 */
package net.pririvel.driver.view.map

import com.google.android.gms.maps.model.LatLng

import net.pririvel.commons.api.model.DriverUpdateRequestModel
import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.google.RouteModel
import net.pririvel.commons.api.model.socket.OrderSocketModel
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.mvp.MVPView

interface MapViewContract {
    interface View : MVPView {
        fun getDirectionSuccess(response: RouteModel?)

        fun getDirectionFail()

        fun updateRequestSuccess(requestStatus: Int, driverUpdateRequestModel: DriverUpdateRequestModel, requestModel: RequestModel? = null, orderSocketModel: OrderSocketModel? = null)

        fun updateRequestFail(requestStatus: Int)

        fun onGetRequestSuccess(response: RequestListResponse?)

        fun onGetRequestRemove(response: RequestListResponse?)

        /**
         * requestIds and isEndPoint come back unchanged from the completeRequest call that
         * succeeded.
         */
        fun completeRequestSuccess(isEndPoint: Boolean, requestIds: String?)

        fun completeRequestError()
    }

    interface Presenter {
        fun getDirection(wayPoints: List<LatLng>)

        fun updateRequest(requestId: String?, status: Int, extra: ExtraRequestModel? = null, requestModel: RequestModel? = null, orderSocketModel: OrderSocketModel? = null)

        /**
         * check decides whether a list response whose status is neither success nor token expiry
         * goes to onGetRequestRemove or is only logged.
         */
        fun getRequestList(nodeId: String, check: Boolean)

        fun completeRequest(requestIds: String?, isEndPoint: Boolean)
    }
}
