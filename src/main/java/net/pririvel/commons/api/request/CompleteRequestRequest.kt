/*
 * Payload sending ids as one string, along with the inherited access token.
 */
package net.pririvel.commons.api.request

class CompleteRequestRequest : BaseApiRequest() {
    var ids: String? = null
}
