/*
 * Contract for editing one account field. The presenter sends the token, a type key, the new
 * content and an email. The view receives the updated driver info or a phone-update notice.
 */
package net.pririvel.driver.view.account.accountedititem

import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface AccountEditItemContract : BaseListContract {
    interface View : MVPView {
        fun updateItemAccountSuccess(response: DriverInfoResponse?)
        fun updatePhoneSuccess()
    }

    interface Presenter {
        fun updateItemAccount(
            access_token: String?, mKeyType: Int, content: String?,
            email: String?
        )
    }
}
