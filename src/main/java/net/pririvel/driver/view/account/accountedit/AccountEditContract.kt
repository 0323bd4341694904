/*
 * Pairs a View, which receives driver details, a settings list and an image-update result, with a
 * Presenter that takes an access token, the editable fields or an image file. The View builds on
 * MVPView and the outer contract on BaseListContract.
 */
package net.pririvel.driver.view.account.accountedit

import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.driver.view.account.adapter.SettingAccountList

interface AccountEditContract : BaseListContract {

    interface View : MVPView {
        fun getAccountEditDetailSuccess(response: DriverInfoResponse)

        fun loadListSetting(list: SettingAccountList?)

        fun updateImageSuccess(response: UpdateImageRegisterResponse?)
    }

    interface Presenter {

        fun getAccountEditDetail(access_token: String?)

        fun findSettingList(keyEdit: Int?, fullName: String?, tel: String?, email: String?)

        fun updateImageRequest(file: String?)
    }
}
