/*
 * Gson-mapped driver entry for an add-friend list, with a status code and its text.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

class ItemAddFriendModel {
    /**
     * The JSON key driver_id maps onto driverID.
     */
    @SerializedName("driver_id")
    var driverID: String? = null
    var fullname: String? = null
    var avatar: String? = null
    var statustxt: String? = null
    var statusdrv :Int?= 0
}
