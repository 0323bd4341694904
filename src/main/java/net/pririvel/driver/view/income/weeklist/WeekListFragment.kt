/*
 * Shows a paged list of income weeks and, when one is tapped, posts its date range on the event
 * bus and closes itself. Dagger injection and presenter attachment run through the base list
 * fragment's hooks. For every successful page, the presenter passes the page size to
 * handleStateLoadMore before calling showData. The adapter is created in getAdapter and kept in
 * listAdapter, so the callbacks do nothing while it is still null.
 */
package net.pririvel.driver.view.income.weeklist

import javax.inject.Inject
import net.pririvel.commons.api.model.IncomeWeekListModel
import net.pririvel.commons.api.response.IncomeWeekListResponse
import net.pririvel.commons.base.list.BaseListPresenter
import net.pririvel.commons.bus.OnWeekListResault
import net.pririvel.commons.list.adapter.BaseAdapter
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppListFragment
import net.pririvel.driver.view.income.weeklist.adapter.WeekListAdapter
import net.pririvel.driver.view.income.weeklist.di.DaggerWeekListComponent
import net.pririvel.driver.view.income.weeklist.di.WeekListComponent
import net.pririvel.driver.view.income.weeklist.di.WeekListModule

class WeekListFragment  : BaseAppListFragment<IncomeWeekListModel, IncomeWeekListResponse>(), WeekListContract.View {
    private var listAdapter: WeekListAdapter? = null
    @Inject
    lateinit var presenter : WeekListPresenter
    /**
     * Page size recorded by the last page that was not shorter than the one before it; a later,
     * shorter page marks the end of the list.
     */
    private var size: Int = 0
    override fun handleStateLoadMore(sizeList: Int) {
        // Pages of 10, 10 and then 4: 4 < 10 stops paging. An empty first page compares 0 with 0,
        // so it takes the else branch and still reports more data.
        if (sizeList < size) {
            listAdapter?.notifyDataSetChanged()
            listAdapter?.setHasMoreData(false)
            loadMoreListener?.setEndOfList(true)
        }else{
            listAdapter?.notifyDataSetChanged()
            size = sizeList
            listAdapter?.setHasMoreData(true)
            loadMoreListener?.setNumberElementList(size)
            loadMoreListener?.setEndOfList(false)
        }
    }

    override fun onItemClick(item: IncomeWeekListModel?) {
        // Sends the range as "from/to". If item is null, the string template produces "null/null".
        EventBusHelper.post(OnWeekListResault("${item?.datefrom}/${item?.dateTo}"))
        fragmentManager.popBackStackImmediate()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }
    override fun showProgress(type: Int?) {
        super.showProgress(type)
          initialLoadingProgress()
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Stops the swipe indicator, then resets the adapter and fills it with the freshly fetched
     * first page.
     */
    override fun onRefreshDataFinished(response: IncomeWeekListResponse) {
        swipeRefreshLayout?.setRefreshing(false)
        listAdapter?.refreshData()
        listAdapter?.loadInitialDataSet(response.data)
    }

    override fun onLoadMoreDataFinished(response: IncomeWeekListResponse) {
        listAdapter?.addMoreData(response.data)
    }
    override fun onTokenExpired() {
        getHomeActivity()?.onTokenExpired()
    }
    /**
     * An empty first page switches to the empty-list state. The presenter calls hideProgress right
     * after this, which also runs initialResponseHandled.
     */
    override fun onInitialDataFinished(response: IncomeWeekListResponse) {
        listAdapter?.refreshData()
        val results = response.data
        if(results.isEmpty()){
            initialEmptyList()
        }
        else{
            listAdapter?.loadInitialDataSet(results)
            initialResponseHandled()
        }
    }

    override fun handlerEndOfList(response: IncomeWeekListResponse) {
    }

    override fun initializeDagger() {
        val weekListComponent  : WeekListComponent = DaggerWeekListComponent
            .builder()
            .weekListModule(WeekListModule())
            .appComponent(DriverApplication.instance.getAppComponent())
            .build()
        weekListComponent.inject(this)
    }

    override fun getBaseListPresenter(): BaseListPresenter<*>? {
        return presenter
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * Each call creates a new adapter and overwrites listAdapter, so the callbacks always act on
     * the adapter returned most recently.
     */
    override fun getAdapter(): BaseAdapter<*>? {
        listAdapter = WeekListAdapter(activity)
        listAdapter?.setOnRecyclerViewItemClick(this)
        return listAdapter
    }

    override fun getFragmentTag(): String {
        TODO("not implemented")
    }

    companion object {
        fun newInstance(): WeekListFragment = WeekListFragment()
    }

    override fun getTitleResId(): Int {
       return R.string.title_week_list
    }
}
