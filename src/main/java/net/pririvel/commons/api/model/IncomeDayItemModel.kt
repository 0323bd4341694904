/*
 * Gson-mapped line of one day's income; each property takes its JSON key from @SerializedName,
 * such as request_id for requestId.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IncomeDayItemModel {
    @Expose
    @SerializedName("request_id")
    var requestId: String? = null
    @Expose
    @SerializedName("subtitle")
    var subtitle: String? = null
    @Expose
    @SerializedName("qty")
    var qty: Int? = 0
    @Expose
    @SerializedName("subtotal")
    var subtotal: Int? = null


}
