/*
 * Holder for adding a user request: start and end points, user and end coordinates, quantity, node
 * id, and distance and time values.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UserAddRequestRequest : BaseApiRequest() {

    @SerializedName("user_id")
    var userId: Int? = 0

    var startpoint: Int? = 0

    var endpoint: Int? = 0

    /**
     * Coordinates are nullable Doubles defaulting to null, unlike userId, startpoint, endpoint and
     * qty, which start at 0.
     */
    @SerializedName("lat_end")
    var latEnd: Double? = null

    @SerializedName("long_end")
    var lngEnd: Double? = null

    var despointtxt: String? = null

    @SerializedName("dis_code")
    var disCode: String? = null

    var qty: Int? = 0

    @SerializedName("lat_user")
    var latUser: Double? = null

    @SerializedName("long_user")
    var lngUser: Double? = null

    @SerializedName("node_id")
    var nodeId: String? = null

    var catchpointtxt: String? = null

    var distancetxt: String? = null

    var totaltimetxt: String? = null

    /**
     * total_time and distance default to null, so Gson's default settings leave them out until
     * set.
     */
    @SerializedName("total_time")
    var totalTime: Int? = null

    @SerializedName("driver_type")
    var driverType: String? = null

    var distance: Int? = null

    var journey: String? = null
}
