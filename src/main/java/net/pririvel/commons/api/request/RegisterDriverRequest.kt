/*
 * Driver sign-up payload with fullname, mobile, email, password, device_code and code; it carries
 * no access token.
 */
package net.pririvel.commons.api.request

class RegisterDriverRequest() {
    var fullname: String? = null
    var mobile: String? = null
    var email: String? = null
    var password: String? = null
    var device_code: String? = null
    var code: String? = null
}
