/*
 * Contract between the select-route screen and its presenter: the presenter loads a station list
 * for an id and turns an address into coordinates, and reports each outcome through the matching
 * success or error callback on the view.
 */
package net.pririvel.user.view.selectroute

import net.pririvel.commons.api.model.google.Geometry
import net.pririvel.commons.api.response.StationListResponse
import net.pririvel.commons.base.mvp.MVPView

interface SelectRouteContract {
    interface View : MVPView {
        fun loadLatLngByAddressSuccess(response: Geometry, requestAddress: String?)

        fun loadListRouteSuccess(response: StationListResponse)

        fun loadLatLngByAddressError()
    }

    interface Presenter {

        fun getListRoute(id: Int?)

        fun getLocationByAddress(requestAddress: String)

        fun unSubscribe()
    }
}
