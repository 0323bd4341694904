/*
 * Payload sending request_id as a nullable string, with the inherited access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class RequestDetailRequest : BaseApiRequest() {
    @SerializedName("request_id")
    var requestId: String? = null
}
