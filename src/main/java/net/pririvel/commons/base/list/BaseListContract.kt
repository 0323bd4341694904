/*
 * Declares the view and presenter halves of a paged list screen: the presenter starts initial,
 * refresh, load-more and search requests, and the view receives results and loading state.
 */
package net.pririvel.commons.base.list

import net.pririvel.commons.base.mvp.MVPView

interface BaseListContract {
    interface View<in T, in D> : MVPView {

        fun onInitialDataFinished(response: D)

        fun onRefreshDataFinished(response: D)

        fun onLoadMoreDataFinished(response: D)

        fun onSetLoadingState(state: Boolean)

        fun handlerEndOfList(response: D)

        /**
         * requestType is 0 for initial, 1 for refresh and 2 for load-more requests.
         */
        fun showData(response: D?, requestType: Int)
    }

    interface Presenter {

        fun initRequest()

        fun loadMoreRequest()

        fun refreshRequest()

        fun request()

        fun clearSearch()

        fun searchRequest(query: String)

        fun unSubscribe()
    }
}
