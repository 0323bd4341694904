/*
 * Holds a mobile number and code alongside BaseApiRequest fields.
 */
package net.pririvel.commons.api.request

class VerifyPhoneRequest : BaseApiRequest() {
    var mobile: String? = null
    var code: String? = null
}
