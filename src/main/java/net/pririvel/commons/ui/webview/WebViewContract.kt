/*
 * Declares the two sides of the web view screen: the view receives the issue detail response and
 * the presenter requests it by id and type.
 */
package net.pririvel.commons.ui.webview

import net.pririvel.commons.api.response.ReasonListResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface WebViewContract : BaseListContract {

    interface View : MVPView {

        fun detailIssuesOK(response: ReasonListResponse?)
    }

    interface Presenter {
        fun callIssuesWebView(id: String?, type: String?)
    }
}
