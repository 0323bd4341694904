/*
 * Request update holder carrying node_id, request_id, an ExtraRequestModel payload and a status
 * defaulting to 0.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.api.model.ExtraRequestModel

class UpdateRequestRequest : BaseApiRequest() {
    @SerializedName("node_id")
    var nodeId: String? = null

    @SerializedName("request_id")
    var requestId: String? = null

    var extra: ExtraRequestModel? = null
    var status: Int? = 0
}
