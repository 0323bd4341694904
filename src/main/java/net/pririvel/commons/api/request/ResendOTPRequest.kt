/*
 * Payload with mobile and type strings; it carries no access token.
 */
package net.pririvel.commons.api.request

class ResendOTPRequest() {
    var mobile: String? = null
    var type: String? = null
}
