/*
 * Payload sending supply_id, which defaults to 0, with the inherited access token.
 */
package net.pririvel.commons.api.request

import com.google.gson.annotations.SerializedName

class GetCarModernRequest : BaseApiRequest() {
    @SerializedName("supply_id")
    var supplyId: Int? = 0
}
