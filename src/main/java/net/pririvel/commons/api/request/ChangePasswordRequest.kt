/*
 * Password change payload that adds old_pass, new_pass and mobile keys to the inherited access
 * token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class ChangePasswordRequest: BaseApiRequest() {
    @SerializedName("old_pass")
    var oldPassword: String? = null

    @SerializedName("new_pass")
    var newPassword: String? = null

    var mobile: String? = null
}
