/*
 * Holder for checking a promotion code, sent under the key code.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UserCheckPromotionRequest : BaseApiRequest() {
    @SerializedName("code")
    var code: String? = null
}
