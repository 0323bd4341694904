/*
 * Holds one trip as read from JSON. @SerializedName maps the snake_case start and end point keys
 * onto these fields, and the other fields take their key names as written. route carries the stops
 * as RouteModel entries. isNull treats the record as empty based on id alone.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName
import net.pririvel.commons.base.response.model.BaseModel
import java.io.Serializable

class NodeModel : BaseModel(), Serializable{
    var id:String? = null

    var substation: String? = null

    var tripName: String? = null

    @SerializedName("startpoint_id")
    var startpointId: String? = null

    @SerializedName("endpoint_id")
    var endpointId: String? = null

    @SerializedName("startpoint_display")
    var startpointDisplay: String? = null

    @SerializedName("endpoint_display")
    var endpointDisplay: String? = null

    /**
     * Coordinates are kept as strings here, so callers have to parse them before doing any
     * arithmetic.
     */
    @SerializedName("long_start")
    var longStart: String? = null

    @SerializedName("long_end")
    var longEnd: String? = null

    @SerializedName("lat_start")
    var latStart: String? = null

    @SerializedName("lat_end")
    var latEnd: String? = null

    var timeGo: String? = null

    var carNo: String? = null

    var carSeat: Int? = 0

    var driver: String? = null

    var dateGo: String? = null

    /**
     * Starts as an empty mutable list, so a new instance can have stops appended without a null
     * check.
     */
    var route: MutableList<RouteModel> = arrayListOf()

    var allowOnline: Int? = 0

    @SerializedName(value = "status_request")
    var statusRequest: Int? = 0

    /**
     * Returns true for both a null id and an empty id, so a record without a usable id counts as
     * empty.
     */
    override fun isNull(): Boolean {
        return id.isNullOrEmpty()
    }

}
