/*
 * Socket message carrying driver and node identifiers, both as nullable strings, unlike the Int
 * driverId elsewhere.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

class EndGoingModel : BaseSocketModel() {
    @SerializedName("driver_id")
    var driverId: String? = null

    @SerializedName("node_id")
    var nodeId: String? = null
}
