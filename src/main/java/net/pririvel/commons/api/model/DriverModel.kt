/*
 * Driver and seat assignment; the driver_id, car_no and seat_id keys map to camel-case properties,
 * username maps as named, and all start as null.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class DriverModel : BaseModel() {

    @SerializedName("driver_id")
    var driverId: Int? = null
    @SerializedName("car_no")
    var carNo: String? = null
    @SerializedName("seat_id")
    var seatId: Int? = null
    var username: String? = null


}
