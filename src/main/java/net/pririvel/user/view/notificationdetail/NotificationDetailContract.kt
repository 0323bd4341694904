/*
 * Declares the two sides of the notification detail screen: the presenter fetches news by id, and
 * the view receives the response.
 */
package net.pririvel.user.view.notificationdetail

import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListContract
import net.pririvel.commons.base.mvp.MVPView

interface NotificationDetailContract : BaseListContract {
    interface View : MVPView {
        fun requestNewsSuccess(response: NewsListResponse?)
    }

    interface Presenter {
        fun getDataDetailNews(id: Int?)
    }
}
