/*
 * Base payload holding the access token, which Gson writes under the access_token key.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

open class BaseApiRequest {
    @SerializedName("access_token")
    var accessToken: String? = null
}
