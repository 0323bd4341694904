/*
 * Payload sending station_id with the access token; the id defaults to 0, not null.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class DistrictListRequest : BaseApiRequest() {
    @SerializedName("station_id")
    var stationId: Int? = 0
}
