/*
 * Payload with page and user_id, both defaulting to 0, plus the access token.
 */
package net.pririvel.commons.api.request

class TicketListRequest : BaseApiRequest() {
    var page: Int? = 0
    var user_id: Int? = 0
}
