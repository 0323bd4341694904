/*
 * Holds paging state for list requests: the current page, the request type (0 initial, 1 refresh,
 * 2 load-more) and an optional search query. Initial and refresh requests reset the page to
 * DEFAULT_PAGE, and each load-more request adds one to it. For example, an initial request
 * followed by two load-more requests asks for DEFAULT_PAGE + 2 with type 2.
 */
package net.pririvel.commons.base.list

import android.support.v7.widget.RecyclerView

import net.pririvel.commons.base.mvp.BasePresenter
import net.pririvel.commons.constants.AppConstants

abstract class BaseListPresenter<V : BaseListContract.View<*, *>> : BasePresenter<V>(),BaseListContract.Presenter{

	var isLoading: Boolean = false
	protected var requestType: Int= 0
	protected var page: Int = AppConstants.DEFAULT_PAGE
	var mRecyclerView: RecyclerView? = null
	protected var searchQuery: String? = null


	/**
	 * Throws NullPointerException when no view is attached instead of returning null.
	 */
	fun getBaseMVPView(): BaseListContract.View<*, *> {
		if (view == null)
			throw NullPointerException()
		else
			return view as BaseListContract.View<*, *>
	}

	override fun initRequest() {
		page = AppConstants.DEFAULT_PAGE
		requestType = 0
		request()
	}

	override fun loadMoreRequest() {
		getView()?.onSetLoadingState(true)
		page++
		requestType = 2
		request()
	}

	override fun refreshRequest() {
		page = AppConstants.DEFAULT_PAGE
		requestType = 1
		request()
	}

	override fun request() {
		if (isViewAttached) {
			getView()?.showProgress(requestType)
		}
	}

	override fun clearSearch() {
		searchQuery = null
		initRequest()
	}

	/**
	 * A new query restarts paging from the first page with type 0.
	 */
	override fun searchRequest(query: String) {
		searchQuery = query
		initRequest()
	}

	override fun unSubscribe() {
		if (!compositeDisposable.isDisposed){
			compositeDisposable.dispose()
		}
	}


}
