/*
 * Defines the MVP contract for the account detail screen: the presenter loads driver info, logs
 * out and finds the settings list, and each result reaches the View through its matching callback.
 */
package net.pririvel.driver.view.account.accountdetail

import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.driver.view.account.adapter.SettingAccountList

interface AccountContract : BaseListContract {
    interface View : MVPView {
        fun getAccountDetailSuccess(response: DriverInfoResponse)
        fun logOutSuccess(message:String?)
        fun loadListSetting(list:SettingAccountList?)
    }
    interface Presenter {
        /**
         * The outcome reaches the view through getAccountDetailSuccess.
         */
        fun getAccountDetail(access_token:String?)
        fun logOut()
        fun findSettingList()

    }
}
