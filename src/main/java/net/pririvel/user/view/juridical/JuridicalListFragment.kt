/*
 * Shows a list of juridical entries and drills into them. With key 0 the presenter's callJuridical
 * loads the list; any other key, or missing arguments, passes the list carried in the arguments to
 * callJuridicalItem. Tapping an entry with a url opens it in a web view. An entry without a url
 * pushes a new instance with key 1 and that entry's sub-items, so each level reuses this fragment.
 * Presenter results come back through the BaseListFragment callbacks and getJuridicalItem, which
 * fill listAdapter.
 */
package net.pririvel.user.view.juridical

import android.os.Bundle

import javax.inject.Inject

import net.pririvel.commons.api.model.JuridicalModel
import net.pririvel.commons.api.response.JuridicalListResponse
import net.pririvel.commons.base.list.BaseListFragment
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.ui.webview.BaseWebViewFragment
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.user.view.juridical.adapter.JuridicalListAdapter
import net.pririvel.user.view.juridical.di.DaggerJuridicalListComponent
import net.pririvel.user.view.juridical.di.JuridicalListModule

class JuridicalListFragment : BaseListFragment<JuridicalModel, JuridicalListResponse>(),JuridicalListContract.View{
    private var listAdapter: JuridicalListAdapter? = null
    @Inject
    lateinit var presenter: JuridicalListPresenter

    /**
     * Replaced in handleArguments; newInstance(key) stores no list, so it becomes null there.
     */
    var item: ArrayList<JuridicalModel>? = arrayListOf()
    /**
     * Null only when no arguments exist, since Bundle.getInt returns 0 for an absent key.
     */
    private var key : Int? = 0

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        item = arguments?.getParcelableArrayList<JuridicalModel>(KEY_ITEM_DATA)
        key = arguments?.getInt(KEY_DATA)
    }
    /**
     * Fills presenter, which initializePresenter and getBaseListPresenter then rely on.
     */
    override fun initializeDagger() {
        DaggerJuridicalListComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .juridicalListModule(JuridicalListModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }
    override fun getBaseListPresenter(): BaseListPresenter<*>? {
        return presenter
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun initData() {
        super.initData()
        // Pull-to-refresh is turned off; the list is loaded once here.
        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.isEnabled = false
        // newInstance(0) calls callJuridical; newInstance(1, list) calls callJuridicalItem(list);
        // null arguments give callJuridicalItem(null).
        if (key == null || key != 0)presenter.callJuridicalItem(item) else presenter.callJuridical()
    }

    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onTokenExpired() {
    }

    override fun getAdapter(): BaseAdapter<*>? {
        // A new adapter is made on each call, with this fragment as its click listener, so
        // onItemClick receives taps.
        listAdapter = JuridicalListAdapter(activity)
        listAdapter?.onRecyclerViewItemClick = this
        return listAdapter
    }
    companion object {
        private const val TAG = "JuridicalListFragment"
        private const val KEY_ITEM_DATA = "KEY_ITEM_DATA"
        private const val KEY_DATA = "KEY_DATA"
        fun newInstance(key : Int, item : ArrayList<JuridicalModel>?) : JuridicalListFragment{
            val fragment = JuridicalListFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_ITEM_DATA, item)
            bundle.putInt(KEY_DATA, key)
            fragment.arguments = bundle
            return fragment
        }
        fun newInstance(key : Int) : JuridicalListFragment{
            val fragment = JuridicalListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            bundle.putInt(KEY_DATA, key)
            return fragment
        }
    }

    override fun onRefreshDataFinished(response: JuridicalListResponse) {
        swipeRefreshLayout?.isRefreshing = false
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response.data)
    }

    override fun onLoadMoreDataFinished(response: JuridicalListResponse) {
        listAdapter?.loadMore(response.data)
    }

    override fun onInitialDataFinished(response: JuridicalListResponse) {
        listAdapter?.refreshData()
        val results = response.data
        // An empty first result shows the empty state instead of loading rows.
        if (results.isEmpty()) {
            initialEmptyList()
        } else {
            listAdapter?.loadInitialDataSet(results)
            initialResponseHandled()
        }
    }

    override fun handlerEndOfList(response: JuridicalListResponse) {
        // Stops further paging both in the adapter and in the scroll listener.
        listAdapter?.setHasMoreData(false)
        loadMoreListener?.setEndOfList(true)
    }

    override fun onItemClick(item: JuridicalModel?) {
        // A null item has a null url, so it falls to the else branch and pushes newInstance(1,
        // null).
        if (!item?.url.isNullOrEmpty()){
            FragmentUtils.pushFragment(activity,
                    BaseWebViewFragment.newInstance(item?.url.toString(),
                            resources.getString(R.string.title_get_juridical),
                            0, ""))
        }else{
            FragmentUtils.pushFragment(activity,newInstance(1, item?.item))
        }
    }

    override fun getTitleResId(): Int {
        return R.string.title_get_juridical
    }

    /**
     * Unlike onInitialDataFinished, there is no empty check here; the given list replaces the rows
     * and the loading state ends.
     */
    override fun getJuridicalItem(response: List<JuridicalModel>?) {
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response)
        initialResponseHandled()
    }

    override fun onError(message: String?) {
        activity.toast(message.toString())
        initialNetworkError()
    }

}
