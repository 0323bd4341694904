/*
 * Payload with request_id as a string, plus the inherited access token.
 */
package net.pririvel.commons.api.request

class IncomeDetailRequest : BaseApiRequest() {
    var request_id: String? = null
}
