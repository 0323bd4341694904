/*
 * Signed-in user's profile, with Gson key mappings for the snake_case JSON fields.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class UserModel : BaseModel() {
    var id: Int? = 0
    var username: String? = null
    var fullname: String? = null
    /**
     * The JSON key "access_token" fills this property; unannotated properties rely on matching key
     * names.
     */
    @SerializedName("access_token")
    var accessToken: String? = null
    var email: String? = null
    var mobile: String? = null
    var avatar: String? = null
    @SerializedName("introduction_code")
    var introductionCode: String? = null
    var point: Int? = 0
    @SerializedName("invitetxt_ad")
    var invitetxtAd: String? = null

    /**
     * Builds the debug text from every field except invitetxtAd.
     */
    override fun toString(): String {
        return "UserModel(id=$id, username=$username, fullname=$fullname, accessToken=$accessToken, email=$email, mobile=$mobile, avatar=$avatar, introductionCode=$introductionCode, point=$point)"
    }
}
