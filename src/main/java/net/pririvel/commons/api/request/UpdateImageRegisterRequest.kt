/*
 * Holds token, option and file strings; does not extend BaseApiRequest.
 */
package net.pririvel.commons.api.request

class UpdateImageRegisterRequest {
    var access_token: String? = null
    var opt: String? = null
    var file: String? = null
}
