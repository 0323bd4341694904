/*
 * MVP contract for password recovery: the presenter takes a landing type, mobile and email, and
 * reports success back through the view.
 */
package net.pririvel.commons.ui.login.forgotpass

import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.MVPView

interface ForgotPassContract {
    interface View : MVPView {

        fun forgotPasswordSuccess(response: CommonResponse?)
    }

    interface Presenter {
        fun forgotPassword(landingType: Int?, mobile: String?, email: String?)
    }
}
