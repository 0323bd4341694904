/*
 * History entry with creation time, request id, status text, quantity and price, mapped from
 * snake_case keys where annotated.
 */
package net.pririvel.commons.api.model

import com.google.gson.annotations.SerializedName

import net.pririvel.commons.base.response.model.BaseModel

class HistoryModel : BaseModel() {
    @SerializedName("created_at")
    var createdAt: String? = null
    @SerializedName("request_id")
    var requestId: String? = null
    var statustxt: String? = null
    var qty: Int? = 0
    var price: Int? = 0
    /**
     * Looks only at requestId, so an entry with price and qty set but no requestId still reports
     * as empty.
     */
    fun isEmpty(): Boolean = requestId.isNullOrEmpty()
}
