/*
 * Payload with a type string and an id that defaults to 0, plus the access token.
 */
package net.pririvel.commons.api.request

class NewsListRequest : BaseApiRequest() {
    var type: String? = null
    var id: Int? = 0
}
