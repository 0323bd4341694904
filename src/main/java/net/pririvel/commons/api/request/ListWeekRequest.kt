/*
 * Payload with a nullable page number, plus the inherited access token.
 */
package net.pririvel.commons.api.request

class ListWeekRequest : BaseApiRequest() {
    var page: Int? = null
}
