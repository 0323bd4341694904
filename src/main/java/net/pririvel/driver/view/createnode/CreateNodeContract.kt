/*
 * Declares the calls between the node-creation screen and its presenter. The presenter creates a
 * node, requests directions through a list of points, and turns a point into an address. The view
 * receives each result through a success or failure callback.
 */
package net.pririvel.driver.view.createnode

import com.google.android.gms.maps.model.LatLng

import net.pririvel.commons.api.response.CreateNodeResponse
import net.pririvel.commons.api.response.google.DirectionResponse
import net.pririvel.commons.base.mvp.MVPView

interface CreateNodeContract {
    interface View: MVPView{
        fun getCreateNodeSuccess(response: CreateNodeResponse)
        fun getDirectionSuccess(reponse: DirectionResponse?)
        fun getDirectionFail()
        fun loadGeoCodeInfoSuccess(address: String?)
        fun loadGeoCodeInfoError()
    }

    interface Presenter{
        /**
         * All trip values are passed as nullable strings, coordinates, distance and time included,
         * and the presenter forwards them unparsed.
         */
        fun getCreateNode(startpoint: String?, startpointtxt: String?, lat_start: String?, long_start: String?, endpoint: String?, endpointtxt: String?, lat_end: String?, long_end: String?, distance: String?, total_time: String?, date_go: String?, time_go: String?,route: String?)
        fun getDirection(waypoints: MutableList<LatLng>)
        fun getAddressByLocation(latLng: LatLng?)
    }
}
