/*
 * Payload with a date string and the inherited access token.
 */
package net.pririvel.commons.api.request

class IncomeDayRequest: BaseApiRequest() {
    var date: String? = null
}
