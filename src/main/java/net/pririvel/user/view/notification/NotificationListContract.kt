package net.pririvel.user.view.notification

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListContract

/**
 * Interface cho layer View va Presenter cua module NotificationList.
 */
interface NotificationListContract : BaseListContract {

    /**
     * Rows are NewsModel items and pages arrive as NewsListResponse.
     */
    interface View : BaseListContract.View<NewsModel, NewsListResponse>

    interface Presenter : BaseListContract.Presenter
}
