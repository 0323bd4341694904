/*
 * Login payload with username, password, device_code, device_type and device_token. It does not
 * extend BaseApiRequest, so no access token is sent.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class LoginRequest {
    var username: String? = null
    var password: String? = null
    @SerializedName("device_code")
    var deviceCode: String? = null
    @SerializedName("device_type")
    var deviceType: String? = null
    @SerializedName("device_token")
    var deviceToken: String? = null
}
