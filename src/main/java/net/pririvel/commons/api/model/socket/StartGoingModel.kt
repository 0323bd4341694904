/*
 * Socket message with starting coordinates defaulting to 0.0 and a nullable string node id.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

class StartGoingModel: BaseSocketModel() {
    var latitude : Double? = 0.0
    var longitude: Double? = 0.0
    @SerializedName("node_id")
    var nodeId :String? = null
}
