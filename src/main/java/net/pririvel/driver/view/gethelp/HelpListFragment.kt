/*
 * Shows a paged, pull-to-refresh list of help entries and opens a detail screen when one is
 * tapped. newInstance stores a type string in the arguments, and handleArguments copies it onto
 * the injected presenter, which sends it as the request option. Injection must therefore run
 * before handleArguments, since presenter is lateinit. Results come back through the initial,
 * refresh and load-more callbacks, which fill HelpListAdapter, while handlerEndOfList uses page
 * size to decide whether more pages are requested.
 */
package net.pririvel.driver.view.gethelp

import android.os.Bundle

import javax.inject.Inject

import net.pririvel.commons.api.model.NewsModel
import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.base.list.BaseListFragment
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.listener.LoadMoreListener
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.view.gethelp.adapter.HelpListAdapter
import net.pririvel.driver.view.gethelp.di.DaggerHelpListComponent
import net.pririvel.driver.view.gethelp.di.HelpListModule
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment

class HelpListFragment : BaseListFragment<NewsModel, NewsListResponse>(),
        HelpListContract.View{

    companion object {
        @JvmStatic
        val TAG:String = "HelpListFragment"
        /**
         * Serves only as the bundle key for the help type; its value equals TAG.
         */
        @JvmStatic
        val TYPE:String = "HelpListFragment"
        fun newInstance(type: String): HelpListFragment {
            val fragment = HelpListFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var listAdapter: HelpListAdapter? = null

    @Inject
    lateinit var presenter: HelpListPresenter

    /**
     * Default until handleArguments replaces it from the bundle.
     */
    private var type: String = "help"
    override fun onTokenExpired() {
        TODO("not implemented")
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // Throws if the bundle or its TYPE entry is missing, because !! rejects null.
        type = arguments?.getString(TYPE)!!
        presenter.type = type
    }

    override fun initializeDagger() {
        DaggerHelpListComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .helpListModule(HelpListModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun initData() {
        super.initData()
    }

    override fun showProgress(type: Int?) {
        super.showProgress(type)
        initialLoadingProgress()
    }

    override fun onInitialDataFinished(response: NewsListResponse) {
        listAdapter?.refreshData()
        // An empty first page shows the empty-list state instead of loading rows.
        if (response.data.isEmpty()) {
            initialEmptyList()
        } else {
            listAdapter?.loadInitialDataSet(response.data)
            initialResponseHandled()
        }
    }

    override fun handlerEndOfList(response: NewsListResponse) {
        // A full page (at least VISIBLE_THRESHOLD items) may be followed by more, so loading stays
        // on; a shorter page ends the list. With a threshold of 10, a page of 10 keeps loading on
        // and a page of 7 stops it.
        if (response.data.size >= LoadMoreListener.VISIBLE_THRESHOLD) {
            listAdapter?.setHasMoreData(true)
            loadMoreListener?.setEndOfList(false)
        } else {
            listAdapter?.setHasMoreData(false)
            loadMoreListener?.setEndOfList(true)
        }
    }

    override fun onRefreshDataFinished(response: NewsListResponse) {
        // Replaces the list with the new page; unlike the initial load, an empty page does not
        // switch to the empty-list state.
        swipeRefreshLayout?.isRefreshing = false
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response.data)
    }

    override fun onLoadMoreDataFinished(response: NewsListResponse) {
        // Every page with entries is appended, the last one too, however short.
        if (response.data.isNotEmpty()) {
            listAdapter?.addMoreData(response.data)
        }
    }

    override fun getAdapter(): BaseAdapter<*>? {
        // Creates a fresh adapter on each call and keeps it in listAdapter, the field every data
        // callback writes to.
        listAdapter = HelpListAdapter(activity)
        listAdapter?.setOnRecyclerViewItemClick(this)
        return listAdapter
    }

    override fun onItemClick(item: NewsModel?) {
        // Throws if the item or its id is null; otherwise pushes NotificationDetailFragment with
        // R.string.qa and the item id.
        FragmentUtils.pushFragment(activity, NotificationDetailFragment.newInstance(R.string.qa,item?.id!!))
    }

    override fun hideProgress() {
        // Ends the initial loading state; the presenter calls this after every non-throwing
        // response.
        initialResponseHandled()
    }

    override fun getTitleResId(): Int {
        return R.string.title_help_driver
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>? {
        return presenter
    }

    override fun getFragmentTag(): String {
        return HelpListFragment.TAG
    }

    override fun onError(message: String?) {
        // Stops any refresh indicator and shows the network-error state, including when the
        // presenter reports a status other than 1.
        swipeRefreshLayout?.isRefreshing = false
        // A null message shows no toast.
        message?.let { activity.toast(it) }
        initialNetworkError()
    }

}
