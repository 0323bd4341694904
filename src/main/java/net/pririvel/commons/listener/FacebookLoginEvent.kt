/*
 * Mutable holder for a Facebook LoginResult, which may be null.
 */
package net.pririvel.commons.listener

import com.facebook.login.LoginResult

class FacebookLoginEvent(loginResult: LoginResult?) {
    var loginResult: LoginResult?

    init {
        this.loginResult = loginResult
    }
}
