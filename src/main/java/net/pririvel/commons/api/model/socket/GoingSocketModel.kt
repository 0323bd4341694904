/*
 * Socket message with a position and a bearing, each defaulting to 0.0.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

class GoingSocketModel : BaseSocketModel() {
    var latitude : Double? = 0.0
    var longitude: Double? = 0.0
    @SerializedName("driver_id")
    var driverId : Int? = null
    var bearing :Double? = 0.0

    /**
     * Prints only the coordinates and omits driverId and bearing.
     */
    override fun toString(): String {
        return "GoingSocketModel(latitude=$latitude, longitude=$longitude)"
    }
}
