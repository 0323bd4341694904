/*
 * Profile update holder: file, full name as fullname, email and pro_code, each nullable.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class UpdateUserRequest : BaseApiRequest() {

    var file: String? = null

    @SerializedName("fullname")
    var fullName: String? = null

    var email: String? = null

    @SerializedName("pro_code")
    var proCode: String? = null
}
