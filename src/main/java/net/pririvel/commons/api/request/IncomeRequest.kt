/*
 * Payload with a week string, plus the inherited access token.
 */
package net.pririvel.commons.api.request

class IncomeRequest : BaseApiRequest() {
    var week: String? = null
}
