/*
 * Count paired with display text, both exposed under the JSON keys "number" and "txt".
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimeOnlineModel {
    @Expose
    @SerializedName("number")
    var number: Int? = null

    @Expose
    @SerializedName("txt")
    var txt: String? = null
}
