/*
 * Builds a RecyclerView list screen and forwards its user actions to a BaseListPresenter. initView
 * finds the views, picks a linear or grid layout manager, and attaches pull-to-refresh and
 * scroll-based load-more listeners that call the presenter's refresh and load-more requests. The
 * presenter reports back through showProgress and showData, and showData routes each non-null
 * result to the initial, refresh or load-more callback by request type. An OnRetryClick event
 * whose tag matches this fragment reruns the initial request. onDestroy unsubscribes and detaches
 * the presenter and unregisters from the event bus.
 */
package net.pririvel.commons.base.list

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button

import net.pririvel.commons.R
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.constants.AppConstants
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.listener.LoadMoreListener
import net.pririvel.commons.listener.OnRecyclerViewItemClick
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.GridSpacingItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseListFragment<T,D> : BaseFragment(),BaseListContract.View<T,D>, OnRecyclerViewItemClick<T>{

    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var footerButton: Button? = null
    var needLoadMore = true
    protected var layoutManager: RecyclerView.LayoutManager? = null
    protected var loadMoreListener: LoadMoreListener? = null


    /**
     * The footer button is looked up in initView and set up only when hasFooterButton() picks the
     * button layout.
     */
    override fun getLayoutId(): Int = if(hasFooterButton())R.layout.fragment_list_view_button else R.layout.fragment_list_view

    override fun initView() {
        // This registration is paired with the unregister in onDestroy, so retry events reach only
        // a live fragment.
        EventBusHelper.register(this)
        setHasOptionsMenu(true)
        recyclerView = rootView?.findViewById(R.id.recyclerView)
        swipeRefreshLayout = rootView?.findViewById(R.id.swipeRefreshLayout)
        footerButton = rootView?.findViewById(R.id.btn_action)

        recyclerView?.setHasFixedSize(true)

        if(isGridLayout()) {
            layoutManager = GridLayoutManager(activity as Context, AppConstants.COL_NUMBER)
            val spacingInPixels = resources.getDimensionPixelSize(R.dimen.spacing_xmedium)
            if(gridWithHeader()){
                // the header row spans all columns
                (layoutManager as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position : Int): Int {
                        // With a header, position 0 takes the full COL_NUMBER span and every other
                        // position takes COL_NUMBER_DEFAULT.
                        return if (position == 0)  AppConstants.COL_NUMBER else AppConstants.COL_NUMBER_DEFAULT

                    }
                } )

            }
            // The last argument is 1 when a header row is used and 0 otherwise.
            recyclerView?.addItemDecoration(GridSpacingItemDecoration(AppConstants.COL_NUMBER, spacingInPixels, true,if(gridWithHeader()) 1 else 0))
        }else{
            layoutManager = LinearLayoutManager(activity as Context)
        }
        recyclerView?.setLayoutManager(layoutManager)

        if(needRefresh()){
            swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                // The load-more state is reset before refreshRequest, which moves the presenter
                // back to DEFAULT_PAGE. Paging then starts again from the first page.
                override fun onRefresh() {
                    if(swipeRefreshLayout!=null) {
                        swipeRefreshLayout?.setRefreshing(true)
                    }
                    if(loadMoreListener!=null) {
                        loadMoreListener?.resetLoadMore()
                    }
                    refreshRequest()
                }
            })
        }
        swipeRefreshLayout?.setEnabled(needRefresh())

        if(needLoadMore()){
            // This cast also works for the grid branch, because GridLayoutManager extends
            // LinearLayoutManager. The layout manager is assigned above, so the non-null assertion
            // holds.
            loadMoreListener = object : LoadMoreListener((layoutManager as LinearLayoutManager?)!!, LoadMoreListener.VISIBLE_THRESHOLD) {
                override fun onLoadMore() {
                    loadMoreRequest()
                }
            }
            recyclerView?.addOnScrollListener(loadMoreListener)
        }
        if(getAdapter()!=null) {
            recyclerView?.adapter = getAdapter()

        }
        if(hasFooterButton()){
            setUpFooterButton()
        }
    }
    protected fun needLoadMore(): Boolean {
        return needLoadMore
    }
    protected fun needRefresh() = false

    protected fun initRequest() {
        getBaseListPresenter()?.initRequest()
    }

    protected fun loadMoreRequest() {
        getBaseListPresenter()?.loadMoreRequest()
    }

    protected fun refreshRequest() {
        getBaseListPresenter()?.refreshRequest()
    }

    /**
     * Keeps the presenter's isLoading and the scroll listener's loading flag at the same value.
     * The presenter sets it to true at the start of every load-more request.
     */
    override fun  onSetLoadingState(state : Boolean){
        getBaseListPresenter()?.isLoading = state
        loadMoreListener?.setLoadingFlag(state)
    }

    open fun getBaseListPresenter(): BaseListPresenter<*>?{
        return null
    }


    override fun initData() {
        initRequest()
    }

    override fun showEmpty() {
        initialEmptyList()
    }

    /**
     * Only type 0 (an initial request) shows a progress indicator, so refresh (1) and load-more
     * (2) requests rely on the swipe spinner or nothing.
     */
    override fun showProgress(type: Int?) {
        when(type) {
            0 -> initialLoadingProgress()
        }
    }

    /**
     * The refresh spinner is stopped for every result. A null response is treated as a network
     * error, and an unknown request type falls back to the initial-data path. The end-of-list
     * check runs after the data is delivered, and only when load-more is enabled.
     */
    override fun showData(response: D?, requestType: Int) {
        swipeRefreshLayout?.setRefreshing(false)
        if (response==null) {
            initialNetworkError()
        } else {
            when (requestType) {
                0 -> onInitialDataFinished(response)
                1 -> onRefreshDataFinished(response)
                2 -> onLoadMoreDataFinished(response)
                else -> onInitialDataFinished(response)
            }
            if (needLoadMore())
                handlerEndOfList(response)
        }
    }

    override fun onException(error: Exception?) {
        initialNetworkError()
        handleErrorResponse(error, getFragmentTag())
    }

    override fun onError(message: String?) {}

    private fun isGridLayout() = false

    private fun gridWithHeader() = false

    open fun hasFooterButton() = false

    open fun setUpFooterButton() {}

    /**
     * The presenter's disposables are released and the view detached before the bus is
     * unregistered and the superclass is destroyed.
     */
    override fun onDestroy() {
        getBaseListPresenter()?.unSubscribe()
        getBaseListPresenter()?.detachView()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    protected abstract fun getAdapter():BaseAdapter<*>?
    protected abstract fun getFragmentTag(): String

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnRetryClick) {
        // Only the fragment whose tag matches the event retries. Its initData goes through
        // initRequest, which resets the page.
        if(event!=null && event.tag.equals(getFragmentTag())){
            initData()
        }
    }

}
