/*
 * One leg of a route, holding its steps, start and end addresses and points, and its total
 * distance and duration.
 */
package net.pririvel.commons.api.model.google

import com.google.gson.annotations.SerializedName

class LegsModel {
    var steps: List<StepsModel>? = null
    /**
     * Gson annotations map the snake_case JSON keys onto these camelCase properties.
     */
    @SerializedName("end_address")
    var endAddress: String? = null
    @SerializedName("start_address")
    var startAddress: String? = null
    var duration: InfoModel? = null
    var distance: InfoModel? = null
    @SerializedName("end_location")
    var endLocation: Location? = null
    @SerializedName("start_location")
    var startLocation: Location? = null
}
