/*
 * Shows a paged list of NewsModel items for one reason id taken from the fragment arguments.
 * newInstance stores the id, handleArguments reads it back, initData copies it to the presenter,
 * and getAdapter passes it to the adapter. The base list fragment sends results to
 * onInitialDataFinished, onRefreshDataFinished or handlerEndOfList. A tap opens a detail screen
 * whose title depends on the same id.
 */
package net.pririvel.user.view.notification

import android.os.Bundle
import javax.inject.Inject
import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppListFragment
import net.pririvel.user.view.notification.adapter.NotificationListAdapter
import net.pririvel.user.view.notification.di.DaggerNotificationListComponent
import net.pririvel.user.view.notification.di.NotificationListModule
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment
import timber.log.Timber

class NotificationListFragment : BaseAppListFragment<NewsModel, NewsListResponse>(), NotificationListContract.View {

    // ARGUMENTS
    private var idReason: Int? = 4


    companion object {


        @JvmStatic
        private val TAG = "NotificationListFragment"
        @JvmStatic
        private val ID_REASON = "ID_REASON"


        fun newInstance(idType: Int): NotificationListFragment {
            val fragment = NotificationListFragment()
            val bundle = Bundle()
            bundle.putInt(NotificationListFragment.ID_REASON, idType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)

        // Without a bundle the id becomes null; a bundle lacking the key gives 0 from getInt. Both
        // lead to a title resource of 0 and taps that open nothing.
        idReason = if (arguments != null) arguments.getInt(ID_REASON) else null
    }

    // INJECT
    @Inject
    lateinit var presenter: NotificationListPresenter

    // ADAPTER
    private var listAdapter: NotificationListAdapter? = null


    override fun initializeDagger() {

        // Fills the lateinit presenter, so it must run before initializePresenter and initData
        // touch that field.
        DaggerNotificationListComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .notificationListModule(NotificationListModule())
                .build()
                .inject(this)
    }

    override fun onTokenExpired() {
        homeActivity?.onTokenExpired()
    }

    override fun onError(message: String?) {
        swipeRefreshLayout?.setRefreshing(false)
        // String.valueOf turns a null message into the text "null" rather than throwing.
        activity.toast(java.lang.String.valueOf(message))
        initialNetworkError()
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun initData() {
        // Set before super.initData so any request started from there carries this reason id.
        presenter.id = idReason
        super.initData()
    }

    override fun getAdapter(): BaseAdapter<*>? {

        listAdapter = NotificationListAdapter(activity, idReason)
        listAdapter?.setOnRecyclerViewItemClick(this)

        return listAdapter
    }


    override fun onInitialDataFinished(response: NewsListResponse) {
        listAdapter?.refreshData()
        if (response.data.isEmpty()) {
            initialEmptyList()
        } else {
            listAdapter?.loadInitialDataSet(response.data)

            initialResponseHandled()
        }
    }

    override fun handlerEndOfList(response: NewsListResponse) {
        // At the end of the list, further paging is turned off in the adapter and the scroll
        // listener.
        listAdapter?.setHasMoreData(false)
        loadMoreListener?.setEndOfList(true)
    }

    override fun onRefreshDataFinished(response: NewsListResponse) {
        swipeRefreshLayout?.setRefreshing(false)
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response.data)
    }

    override fun onLoadMoreDataFinished(response: NewsListResponse) {

    }

    override fun hideProgress() {
        // Hiding progress goes through the same path as a handled initial response, so the loading
        // view closes the same way in either case.
        initialResponseHandled()
    }

    override fun showProgress(type: Int?) {
        super.showProgress(type)

        initialLoadingProgress()
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>? {
        return presenter
    }

    override fun getFragmentTag(): String {
        return NotificationListFragment.TAG
    }

    override fun getTitleResId(): Int {
        // Only ids 4 and 3 have titles; any other value, including null, returns 0.
        return when (idReason) {
            4 -> R.string.notification
            3 -> R.string.coupon
            else -> 0
        }
    }


    override fun onItemClick(item: NewsModel?) {
        Timber.e("onItemClick")
        // For example, with id 3 a tap opens the detail screen with the coupon title and the
        // tapped item's id. Other ids ignore the tap.
        when (idReason) {
            4 -> FragmentUtils.pushFragment(activity, NotificationDetailFragment.newInstance(R.string.notification, item?.id!!))
            3 -> FragmentUtils.pushFragment(activity, NotificationDetailFragment.newInstance(R.string.coupon, item?.id!!))
        }

    }
}
