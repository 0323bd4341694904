/*
 * Socket message confirming an order with counts, prices, plate and contact details. Numeric
 * counts and prices start at 0, while identifiers and texts start null.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderConfirmSocketModel: BaseSocketModel(), Serializable {
    @SerializedName("order_result")
    var orderResult: Int? = 0
    @SerializedName("user_id")
    var userId: Int? = null
    @SerializedName("request_id")
    var requestId: String? = null
    @SerializedName("driver_id")
    var driverId: Int? = null
    @SerializedName("people_num")
    var peopleNum: Int? = 0
    @SerializedName("ticket_type")
    var ticketType: String? = null
    @SerializedName("license_plate")
    var licensePlate: String? = null
    @SerializedName("price_off")
    var priceOff: Int? = 0
    var price: Int? = 0
    var avatar: String? = null
    var phone: String? = null

}
