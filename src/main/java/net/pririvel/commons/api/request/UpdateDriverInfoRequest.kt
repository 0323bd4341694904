/*
 * Open payload with access_token, fullname and email. It declares the token itself rather than
 * extending BaseApiRequest.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

open class UpdateDriverInfoRequest {
    @SerializedName("access_token")
    var accessToken: String? = null

    var fullname: String? = null

    var email: String? = null
}
