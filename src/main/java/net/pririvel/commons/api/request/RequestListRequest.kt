/*
 * Payload sending node_id as a nullable string, with the inherited access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class RequestListRequest : BaseApiRequest() {
    @SerializedName("node_id")
    var nodeId: String? = null
}
