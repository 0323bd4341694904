/*
 * Node update holder; nodeId goes out as node_id, while status and quanlity default to 0.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UpdateNodeRequest : BaseApiRequest() {
    @SerializedName("node_id")
    var nodeId: String? = null

    var status: Int? = 0
    var quanlity: Int? = 0
}
