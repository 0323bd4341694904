/*
 * Contract between the registration screen and its presenter: the presenter takes nullable form
 * fields, and the view adds a success callback to the MVPView methods.
 */
package net.pririvel.commons.ui.login.register

import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.MVPView

interface RegisterContract {
    interface View : MVPView {
        fun onRegisterSuccess(response: CommonResponse?)
    }

    interface Presenter {
        fun registerUser(
            fullName: String?,
            mobile: String?,
            passWord: String?,
            email: String?,
            fbId: String?,
            deviceCode: String?
        )
    }
}
