/*
 * Payload with date_go, time_go, opt and node_id, all nullable strings, plus the inherited access
 * token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class EditNodeRequest: BaseApiRequest() {
    @SerializedName("date_go")
    var dateGo: String? = null
    @SerializedName("time_go")
    var timeGo: String? = null
    var opt: String? = null
    @SerializedName("node_id")
    var nodeID: String? = null
}
