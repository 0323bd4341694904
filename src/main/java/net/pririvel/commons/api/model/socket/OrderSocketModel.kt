/*
 * Socket message for a new order, carrying start coordinates as doubles and the end point as
 * strings, plus counts, price and ticket data. toRequestModel maps it onto a new RequestModel.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.pririvel.commons.api.model.RequestModel

class OrderSocketModel : BaseSocketModel(), Serializable {
    @SerializedName("user_id")
    var userId: Int? = null

    var avatar: String? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("request_id")
    var requestId: String? = null
    /**
     * Start coordinates are Double, while lat_end and long_end arrive as strings and are passed
     * through unchanged.
     */
    var latitude: Double? = 0.0

    @SerializedName("lat_end")
    var latEnd: String? = null

    var longitude: Double? = 0.0

    @SerializedName("long_end")
    var longEnd: String? = null

    @SerializedName("locale_name")
    var locateName: String? = null

    @SerializedName("driver_id")
    var driverId: Int? = null

    var destination: String? = null

    @SerializedName("people_num")
    var peopleNumber: Int? = 0
    @SerializedName("price_off")
    var priceOff: Int? = 0
    @SerializedName("time_ranger")
    var timeRange: String? = null
    var price: Int? = 0
    @SerializedName("ticket_type")
    var ticketType: String? = null
    var range: String? = null

    /**
     * Copies the fields into a fresh RequestModel, with payment fixed at 0 and status fixed at 1.
     * driverId, timeRange and range are not carried over.
     */
    fun toRequestModel(): RequestModel {
        val requestModel = RequestModel()
        requestModel.id = requestId
        requestModel.userId = userId
        // userName, not a phone field, fills userPhone.
        requestModel.userPhone = userName
        requestModel.latUser = latitude
        requestModel.longUser = longitude
        requestModel.latEnd = latEnd
        requestModel.longEnd = longEnd
        requestModel.payment = 0
        requestModel.qty = peopleNumber
        requestModel.price = price
        requestModel.priceOff = priceOff
        requestModel.avatar = avatar
        requestModel.catchpointtxt = locateName
        // destination feeds both despointtxt and endpointtxt, so the two always match after
        // conversion.
        requestModel.despointtxt = destination
        requestModel.endpointtxt = destination
        requestModel.status = 1

        // Non-numeric or missing ticket type falls back to 0
        requestModel.endPoint = ticketType?.toIntOrNull() ?: 0
        return requestModel
    }

}
