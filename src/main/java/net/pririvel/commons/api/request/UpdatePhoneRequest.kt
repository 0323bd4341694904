/*
 * Open holder for a phone change; accessToken serializes as access_token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

open class UpdatePhoneRequest {

    var mobile: String? = null

    @SerializedName("access_token")
    var accessToken: String? = null
}
