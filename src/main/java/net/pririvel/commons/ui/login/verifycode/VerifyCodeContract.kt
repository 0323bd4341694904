/*
 * Declares both sides of the code-verification screen. The presenter takes requests to resend an
 * OTP, verify a code or sign a user in, and the view receives one callback per outcome with the
 * matching response type. Defaults let resend omit verifyType, which then is "register", and let
 * sign-in omit landingType, which then is 0.
 */
package net.pririvel.commons.ui.login.verifycode

import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.api.response.VerifyResponse
import net.pririvel.commons.base.mvp.MVPView

interface VerifyCodeContract {
    interface View : MVPView {
        fun verifyPhoneDriverSuccess(response: DriverInfoResponse?)

        /**Resend otp code return **/
        fun resendOTPSuccess(value: CommonResponse?)

        /**Verify code success**/
        fun verifyCodeSuccess(value: VerifyResponse?)
        fun verifyForgotSuccess(value: UserInfoResponse?)

        /**Login user success**/
        fun onSignSuccess(response: UserInfoResponse?)

    }

    interface Presenter {

        /**Resend otp code **/
        fun resendOTPCode(landingType: Int?, mobile: String?, verifyType: String? = "register")

        /**Verify code**/
        fun verifyCodeRequest(landingType: Int?, mobile: String?, code: String?, verifyType: String?, phoneType: Int?)

        /**Login user**/
        fun signInUser(username: String?, password: String?, landingType: Int? = 0)

    }
}
