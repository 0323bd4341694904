/*
 * Payload with request_id as a nullable string, plus the inherited access token.
 */
package net.pririvel.commons.api.request

class MyTicketRequest : BaseApiRequest() {
    var request_id: String? = null
}
