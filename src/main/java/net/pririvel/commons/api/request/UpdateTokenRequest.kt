/*
 * Holder adding a device token, sent as device_token, to base fields.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UpdateTokenRequest : BaseApiRequest() {

    @SerializedName("device_token")
    var deviceToken: String? = null
}
