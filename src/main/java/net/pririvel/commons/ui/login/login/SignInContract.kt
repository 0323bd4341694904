/*
 * Contract for sign-in: one presenter entry point and the view callbacks for success, user info
 * and OTP resend.
 */
package net.pririvel.commons.ui.login.login

import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.base.mvp.MVPView

interface SignInContract {
    interface Presenter {
        /**
         * landingType is 0 unless callers pass it; every argument may be null.
         */
        fun signInUser(username: String?, password: String?, deviceCode: String?, landingType: Int? = 0)
    }

    interface View : MVPView {
        fun onSignSuccess(response: UserInfoResponse?)
        fun onToListInfo(response: UserInfoResponse)
        fun onOTPResend(typeOTP: String?)
    }
}
