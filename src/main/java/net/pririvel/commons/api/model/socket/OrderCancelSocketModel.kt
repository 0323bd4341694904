/*
 * Socket message reporting an order result for a request, together with user and driver ids; every
 * field starts null.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

class OrderCancelSocketModel: BaseSocketModel() {
    @SerializedName("order_result")
    var orderResult: Int? = null
    @SerializedName("user_id")
    var userId: Int? = null
    @SerializedName("request_id")
    var requestId: String? = null
    @SerializedName("driver_id")
    var driverId: Int? = null

}
