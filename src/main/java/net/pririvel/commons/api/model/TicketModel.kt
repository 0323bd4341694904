/*
 * Ticket record with a check for an all-empty ticket and a check for which status codes are shown.
 */
package net.pririvel.commons.api.model

import net.pririvel.commons.base.response.model.BaseModel

class TicketModel : BaseModel() {
    var requestId: String? = null
    var tripstxt: String? = null
    var timeGo: String? = null
    var price: String? = null
    var dateGo: String? = null
    var status: Int? = 0
    var statustxt: String? = null

    /**
     * True only when all six string fields are null; status is not checked.
     */
    override fun isNull(): Boolean {
        return requestId == null && tripstxt == null && timeGo == null && price == null && dateGo == null && statustxt == null
    }

    /**
     * Returns true for codes 4, 6, 7 and 9, so the default 0 or a null status gives false.
     */
    fun isShowStatus(): Boolean {
        return status == 4 || status == 9 || status == 6 || status == 7
    }
}
