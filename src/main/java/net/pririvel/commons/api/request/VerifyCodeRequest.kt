/*
 * Holds a mobile number and code; does not extend BaseApiRequest.
 */
package net.pririvel.commons.api.request

class VerifyCodeRequest {
    var mobile: String? = null
    var code: String? = null
}
