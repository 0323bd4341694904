package net.pririvel.commons.api.request

/**
 * Sent without a token: the account is found by mobile and email.
 */
class ForgotPasswordRequest {
    /**
     * One-word names, so the snake_case naming keeps the JSON keys as mobile and email.
     */
    var mobile: String? = null
    var email: String? = null
}
