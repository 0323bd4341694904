/*
 * Socket message with cancellation details. Gson maps the driver_id, request_id, license_plate and
 * user_id keys onto nullable camelCase properties.
 */
package net.pririvel.commons.api.model.socket

import com.google.gson.annotations.SerializedName

class DriverCancelSocketModel : BaseSocketModel() {
    var message: String? = null
    @SerializedName("driver_id")
    var driverId: Int? = null
    @SerializedName("request_id")
    var requestId: String? = null
    @SerializedName("license_plate")
    var licensePlate: String? = null
    var type: Int? = null
    @SerializedName("user_id")
    var userId: Int? = null
}
