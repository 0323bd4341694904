/*
 * Holds the end latitude and longitude as strings under the lat_end and long_end keys.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class DriverUpdateRequestModel : BaseModel() {
    @SerializedName("lat_end")
    var latEnd: String? = null
    @SerializedName("long_end")
    var longEnd: String? = null
}
