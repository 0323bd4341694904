/*
 * Driver profile fields; only accessToken has an explicit serialized name, access_token, while the
 * rest map under their own property names, such as car_no.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class DriverInfoModel : BaseModel() {

    var email: String? = null
    var fullname: String? = null
    var username: String? = null
    var avatar: String? = null
    var car_no: String? = null

    var id : Int? = 0
    @SerializedName("access_token")
    var accessToken: String? = null

}
