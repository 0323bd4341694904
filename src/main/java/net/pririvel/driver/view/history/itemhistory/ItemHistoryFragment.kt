/*
 * Shows one kind of history as a list of HistoryModel rows and opens an order info dialog when a
 * row is tapped. newInstance stores the kind in the arguments, handleArguments reads it back into
 * type, and initData copies it to the injected presenter before calling super.initData. Dagger
 * must inject the presenter before initializePresenter attaches this view to it. The presenter's
 * results come back through the initial, refresh and load-more callbacks, which fill the
 * HistoryAdapter.
 */
package net.pririvel.driver.view.history.itemhistory

import android.os.Bundle

import javax.inject.Inject

import net.pririvel.commons.api.model.HistoryModel
import net.pririvel.commons.api.response.HistoryResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppListFragment
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment
import net.pririvel.driver.view.history.adapter.HistoryAdapter
import net.pririvel.driver.view.history.itemhistory.di.DaggerItemHistoryComponent
import net.pririvel.driver.view.history.itemhistory.di.ItemHistoryModule

class ItemHistoryFragment : BaseAppListFragment<HistoryModel, HistoryResponse>(), ItemHistoryContract.View {

    companion object {
        @JvmStatic
        val TAG = "ItemHistoryFragment"
        @JvmStatic
        private val HISTORY_TYPE = "HISTORY_TYPE"

        /**
         * Puts the kind into the fragment's arguments under HISTORY_TYPE, the same key
         * handleArguments reads back.
         */
        fun newInstance (type: String): ItemHistoryFragment {
            val itemHistoryFragment = ItemHistoryFragment()
            val bundle = Bundle()
            bundle.putString(HISTORY_TYPE, type)
            itemHistoryFragment.arguments = bundle

            return itemHistoryFragment
        }
    }

    @Inject
    lateinit var presenter: ItemHistoryPresenter

    private var listAdapter: HistoryAdapter? = null
    private var type: String? = "history"

    override fun getFragmentTag(): String = TAG
    override fun getTitleResId(): Int = R.string.title_fragment_history

    override fun getAdapter(): BaseAdapter<*>? {
        // Each call builds a new HistoryAdapter from the current type, so handleArguments must
        // run before this is first used.
        listAdapter = HistoryAdapter(activity, type)
        listAdapter?.setOnRecyclerViewItemClick(this)
        return listAdapter
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>? = presenter

    override fun handleArguments(arguments: Bundle?) {
        // A missing key yields "history", but a null Bundle leaves type null through the safe
        // call, and that null then reaches both the adapter and the presenter's request tab.
        type = arguments?.getString(HISTORY_TYPE, "history")
    }

    /**
     * Must run before initializePresenter, because presenter is lateinit and only this inject call
     * sets it.
     */
    override fun initializeDagger() {
        DaggerItemHistoryComponent
                .builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .itemHistoryModule(ItemHistoryModule())
                .build().inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * Sets the presenter's type first, so any request the presenter builds afterwards uses this
     * type as its tab.
     */
    override fun initData() {
        presenter.type = type
        // The history call has no pages. Flagged ended before it, the list asks for no next page
        // while the first is on its way (the header row already counts as a row).
        loadMoreListener?.setEndOfList(true)
        super.initData()
    }

    /**
     * A null or non-zero type shows the list's own initial loading view; only 0 shows the
     * activity-wide progress.
     */
    override fun showProgress(type: Int?) {
        if (type == null || type != 0) {
            initialLoadingProgress()
        } else {
            homeActivity?.showProgress()
        }
    }

    /**
     * Hides the activity progress and then tells the base list the initial response is handled,
     * covering either branch that showProgress took.
     */
    override fun hideProgress() {
        homeActivity?.hideProgress()
        initialResponseHandled()
    }

    /**
     * Empty data shows the empty state with a message instead of filling the adapter. The
     * presenter has already removed empty rows, so a response of two rows that are both empty also
     * lands here as empty.
     */
    override fun onInitialDataFinished(response: HistoryResponse) {
        listAdapter?.refreshData()

        if (response.data.isEmpty()) {
            initialEmptyList()
            setEmptyText("Không có bản ghi nào!")
        } else {
            listAdapter?.loadInitialDataSet(response.data)
            listAdapter?.setDataResponse(response)
        }
    }

    /**
     * Stops the swipe spinner and loads the fresh rows as the initial set, whereas
     * onLoadMoreDataFinished appends to what is already shown.
     */
    override fun onRefreshDataFinished(response: HistoryResponse) {
        swipeRefreshLayout?.isRefreshing = false
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response.data)
        listAdapter?.setDataResponse(response)
    }

    override fun onLoadMoreDataFinished(response: HistoryResponse) {
        listAdapter?.loadMore(response.data)
    }

    override fun handlerEndOfList(response: HistoryResponse) {
        listAdapter?.setHasMoreData(false)
        // The whole history comes in one response, so the listener's list has ended.
        loadMoreListener?.setEndOfList(true)
    }

    override fun onItemClick(item: HistoryModel?) {
        // A null item passes null for both the request id and the status text; the dialog goes on
        // the home activity's fragment manager.
        val orderInfoDialog = OrderInfoDialogFragment.newInstance(item?.requestId, item?.statustxt, 3)
        orderInfoDialog.show(homeActivity?.supportFragmentManager, OrderInfoDialogFragment.TAG)
    }

    /**
     * Delegates to the home activity; nothing happens when the fragment has no home activity.
     */
    override fun onTokenExpired() {
        homeActivity?.onTokenExpired()
    }

    override fun onResume() {
        super.onResume()

        getTitleResId()
    }

}
