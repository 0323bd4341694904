/*
 * Declares the view and presenter pair for the issues list: the view inherits the BaseListContract
 * callbacks for NewsModel pages carried in NewsListResponse and adds the success and failure
 * outcomes of updateRequest.
 */
package net.pririvel.commons.ui.issues

import net.pririvel.commons.api.model.ExtraRequestModel
import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListContract

interface IssuesListContract {

    interface View : BaseListContract.View<NewsModel, NewsListResponse> {


        fun updateRequestSuccess(message: String?, reasonText: String?)
        fun updateRequestFail(message: String?)
    }

    interface Presenter : BaseListContract.Presenter {
        fun updateRequest(status: Int?, requestID:String?, extraRequestModel: ExtraRequestModel?, reasonText: String?)
    }
}
