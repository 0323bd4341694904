/*
 * Payload with a nullable id and type; it extends nothing, so it carries no access token.
 */
package net.pririvel.commons.api.request

class ReasonListRequest {
    var id: Int? = null
    var type:String? = null
}
