/*
 * Binds the generic list contract to help entries: the view shows NewsModel items from
 * NewsListResponse pages, and the presenter adds nothing of its own.
 */
package net.pririvel.driver.view.gethelp

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListContract

interface HelpListContract : BaseListContract {

    interface View : BaseListContract.View<NewsModel , NewsListResponse>

    interface Presenter : BaseListContract.Presenter

}
