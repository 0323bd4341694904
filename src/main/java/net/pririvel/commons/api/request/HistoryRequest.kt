/*
 * Payload with the tab string and the inherited access token.
 */
package net.pririvel.commons.api.request

class HistoryRequest: BaseApiRequest() {
    var tab: String? = null
}
