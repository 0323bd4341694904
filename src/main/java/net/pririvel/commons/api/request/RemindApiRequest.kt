/*
 * Open payload pairing access_token with driver_id. It declares the token itself instead of
 * extending BaseApiRequest.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

open class RemindApiRequest {
    @SerializedName("access_token")
    var accessToken: String? = null
    @SerializedName("driver_id")
    var driverId: String? = null
}
