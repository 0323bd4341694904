/*
 * One route: its legs, the overview polyline under "overview_polyline", and its bounds.
 */
package net.pririvel.commons.api.model.google

import com.google.gson.annotations.SerializedName

class RouteModel {
    /**
     * Starts as an empty list rather than null, though the type still allows null.
     */
    var legs: MutableList<LegsModel>? = arrayListOf()
    @SerializedName("overview_polyline")
    var overviewPolyline: PolylineModel? = null
    var bounds: BoundModel? = null
}
