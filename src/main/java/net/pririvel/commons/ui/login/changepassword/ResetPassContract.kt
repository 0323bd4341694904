/*
 * MVP contract for changing a password: the presenter sends the request and can be unsubscribed,
 * and the view gets the success response.
 */
package net.pririvel.commons.ui.login.changepassword

import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.MVPView

interface ResetPassContract {
    interface View : MVPView {
        fun changePasswordSuccess(response: CommonResponse?)
    }

    interface Presenter {
        fun unSubscribe()
        fun changePasswordRequest(oldPassword: String, newPassword: String, landingType: Int?)
    }
}
