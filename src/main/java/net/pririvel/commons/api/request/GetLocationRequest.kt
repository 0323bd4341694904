/*
 * Payload with driver_type and start_id. Unlike most id fields here, start_id defaults to null.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class GetLocationRequest : BaseApiRequest() {
    @SerializedName("driver_type")
    var driverType: String? = null
    @SerializedName("start_id")
    var startID: Int? = null
}
