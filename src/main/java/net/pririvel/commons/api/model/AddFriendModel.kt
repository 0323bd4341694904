/*
 * Holds a code, a list of ItemAddFriendModel entries and an invite text, each mapped from the Gson
 * key in its annotation.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class AddFriendModel {
    @SerializedName(value = "code")
    @Expose
    var code: String? = null
    @SerializedName(value = "item")
    @Expose
    var item: List<ItemAddFriendModel>? = ArrayList()
    @SerializedName(value = "invitetxt_ad")
    var invitetxtAd: String? = null
}
