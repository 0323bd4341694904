/*
 * MVP contract for the landing screen: the presenter starts a timer and fetches the general
 * setting and the driver update info, then answers through the three View callbacks.
 */
package net.pririvel.commons.ui.login.landing

import net.pririvel.commons.api.model.VersionModel
import net.pririvel.commons.api.response.VersionDriverResponse
import net.pririvel.commons.base.mvp.MVPView

interface LandingContract {
    interface View : MVPView {
        fun onTimerFinish()
        fun onGetSettingSuccess(version: VersionModel?)
        fun onGetSettingDriverSuccess(response: VersionDriverResponse?)
    }

    interface Presenter {
        fun startTimer()
        fun getSettingIndex()
        fun getUpdateDriver()
        fun unSubscribe()
    }

}
