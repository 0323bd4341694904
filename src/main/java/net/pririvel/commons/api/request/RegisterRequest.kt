/*
 * Sign-up payload with contact details, password, fb_id and device_code keys. It stands alone, so
 * no access token is sent.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class RegisterRequest {
    var mobile: String? = null
    var fullname: String? = null
    var email: String? = null
    var password: String? = null
    @SerializedName("fb_id")
    var facebookId: String? = null
    @SerializedName("device_code")
    var deviceCode: String? = null
}
