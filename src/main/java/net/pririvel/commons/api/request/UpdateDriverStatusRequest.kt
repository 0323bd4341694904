/*
 * Payload with two integer fields that default to 0, plus the inherited access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UpdateDriverStatusRequest : BaseApiRequest() {
    @SerializedName("node_id")
    var driverId: Int? = 0
    var status: Int? = 0
}
