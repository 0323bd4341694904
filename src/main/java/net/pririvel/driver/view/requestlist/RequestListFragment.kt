/*
 * Lists the requests for one node. newInstance stores the node ID in the arguments,
 * handleArguments reads it back, and initData hands it to the injected presenter before the base
 * class continues. Initial and refresh results reset the adapter, show items in reverse order and
 * rebuild the location service's currentRequestMap by request id. Event-bus messages reload the
 * list when a request is cancelled or a socket "order_cancel" arrives. A "close_socket" action
 * leads to token expiry.
 */
package net.pririvel.driver.view.requestlist

import android.os.Bundle
import com.google.gson.Gson
import javax.inject.Inject
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.api.model.socket.BaseSocketModel
import net.pririvel.commons.api.response.RequestListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.bus.OnCancelRequestFinish
import net.pririvel.commons.bus.OnReceiveSocketMessage
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppListFragment
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment
import net.pririvel.driver.view.requestlist.adapter.RequestListAdapter
import net.pririvel.driver.view.requestlist.di.DaggerRequestListComponent
import net.pririvel.driver.view.requestlist.di.RequestListModule
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestListFragment : BaseAppListFragment<RequestModel, RequestListResponse>(), RequestListContract.View  {

    @Inject
    lateinit var presenter: RequestListPresenter

    @Inject
    lateinit var gson: Gson

    private var nodeID: String? = null

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // A missing bundle or key leaves nodeID null.
        nodeID = arguments?.getString(KEY_NODE_ID)
    }

    override fun initData() {
        // Set before super.initData() so the presenter already holds the node ID during the base
        // initialization.
        presenter.nodeID = nodeID

        super.initData()
    }

    var listAdapter: RequestListAdapter? = null

    override fun getAdapter(): BaseAdapter<*>? {
        // Every call creates a new adapter and overwrites listAdapter. Result handlers then use
        // whichever adapter was created last.
        listAdapter = RequestListAdapter(activity!!)
        listAdapter?.setOnRecyclerViewItemClick(this)
        return listAdapter
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>? {
        return presenter
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getTitleResId(): Int {
        return R.string.request_list_tittle
    }

    /**
     * Does the same step the result handlers run after filling the list.
     */
    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun handleListNull(mess: String) {
        setEmptyText(mess)
    }

    override fun onInitialDataFinished(response: RequestListResponse) {
        listAdapter?.refreshData()
        // Expects response.data to be non-null, since !! throws on null.
        if (response.data!!.isEmpty()){
            setEmptyText("Không tìm thấy yêu cầu đặt xe nào!")
            initialEmptyList()
        }else{
            // The order is reversed for display: a response [A, B, C] shows as C, B, A. The map
            // below is still filled in response order.
            listAdapter?.loadInitialDataSet(response.data!!.reversed())
            // Clearing first makes the map hold only this response's requests, and a repeated id
            // keeps the later item. If homeActivity or its service is null, the map is skipped.
            homeActivity?.locationUpdatesService?.currentRequestMap?.clear()
            for (item in response.data!!) {
                homeActivity?.locationUpdatesService?.currentRequestMap?.put(item.id, item)
            }
            initialResponseHandled()
        }
    }

    /**
     * Stops paging in both the adapter and the scroll listener.
     */
    override fun handlerEndOfList(response: RequestListResponse) {
        listAdapter?.setHasMoreData(false)
        loadMoreListener?.setEndOfList(true)
    }

    /**
     * Load-more results are ignored.
     */
    override fun onLoadMoreDataFinished(response: RequestListResponse) {
    }

    override fun onRefreshDataFinished(response: RequestListResponse) {
        swipeRefreshLayout?.isRefreshing = false
        listAdapter?.refreshData()
        if (response.data!!.isEmpty()){
            // Unlike the initial load, the empty text comes from the server's message.
            setEmptyText(response.mess)
            initialEmptyList()
        }else{
            listAdapter?.loadInitialDataSet(response.data!!.reversed())
            homeActivity?.locationUpdatesService?.currentRequestMap?.clear()
            for (item in response.data!!) {
                homeActivity?.locationUpdatesService?.currentRequestMap?.put(item.id, item)
            }
            initialResponseHandled()
        }
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * presenter and gson are lateinit, so they can't be read until this injection has run.
     */
    override fun initializeDagger() {
        DaggerRequestListComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .requestListModule(RequestListModule())
                .build()
                .inject(this)
    }

    override fun onItemClick(item: RequestModel?) {
        val orderInfoDialogFragment = OrderInfoDialogFragment.newInstance(item)
        // The dialog is shown through the home activity's fragment manager.
        orderInfoDialogFragment.show(homeActivity?.supportFragmentManager, OrderInfoDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnCancelRequestFinish) {
        // A finished cancellation reloads the whole list for the same node.
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnReceiveSocketMessage) {
        // The message is parsed as JSON into BaseSocketModel. Actions other than the two below are
        // ignored.
        var baseSocketModel = gson.fromJson(event.message, BaseSocketModel::class.java)
        if (baseSocketModel.action == "order_cancel"){
            initData()
        }else if (baseSocketModel.action == "close_socket"){
            onTokenExpired()
        }
    }

    companion object {
        @JvmStatic val TAG = "RequestListFragment"
        @JvmStatic val KEY_NODE_ID = "KEY_NODE_ID"
        /**
         * nodeID may be null, and handleArguments then reads it back as null.
         */
        fun newInstance(nodeID:String?): RequestListFragment {
            val fragment = RequestListFragment()
            val args = Bundle()
            args.putString(KEY_NODE_ID,nodeID)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onTokenExpired() {
        homeActivity?.onTokenExpired()
    }

}
