/*
 * Shows one week of a driver's income: a header with the date range, totals, online time and
 * transaction count, plus a list of day items. The week string comes in through the fragment
 * arguments. initData loads the current week when that string is empty and the named week
 * otherwise, and getDataIncomeWeekSuccess fills the views. A week picked and posted on the event
 * bus reloads the screen, and tapping a day item pushes IncomeDayFragment for that date.
 */
package net.pririvel.driver.view.income.incomeweek

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.api.model.IncomeModel
import net.pririvel.commons.api.model.ItemWeekModel
import net.pririvel.commons.bus.OnWeekListResault
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.dateTimeFormat
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.income.incomeday.IncomeDayFragment
import net.pririvel.driver.view.income.incomeweek.adapter.IncomeWeekAdapter
import net.pririvel.driver.view.income.incomeweek.di.DaggerIncomeWeekComponent
import net.pririvel.driver.view.income.incomeweek.di.IncomeWeekModule
import net.pririvel.driver.view.income.weeklist.WeekListFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IncomeWeekFragment : BaseAppFragment(), IncomeWeekContract.View, IncomeWeekAdapter.SetOnItemClick {
    override fun onException(error: java.lang.Exception?) {

    }

    /**
     * Any error from the presenter shows an alert whose accept action pushes the week list, so the
     * user can pick another week.
     */
    override fun onError(message: String?) {
        activity.alert("Không có thu nhập trong tuần! Chuyển sang màn danh sách tuần", action = getString(R.string.button_accept)) {
            FragmentUtils.pushFragment(activity, WeekListFragment.newInstance())
        }
    }

    override fun showEmpty() {
    }

    /**
     * Passes the expired session to the hosting login container activity, when there is one.
     */
    override fun onTokenExpired() {
        loginContainerActivity?.onTokenExpired()
    }

    companion object {
        @JvmStatic
        var TAG = "IncomeWeekFragment"
            private set
        /**
         * Bundle key shared by newInstance, which writes the week, and handleArguments, which
         * reads it back.
         */
        private var TIME_WEEK = "TIME_WEEK"

        fun newInstance(week: String?): IncomeWeekFragment {
            val incomeWeekFragment = IncomeWeekFragment()
            val bundle = Bundle()
            bundle.putString(TIME_WEEK, week)
            incomeWeekFragment.arguments = bundle
            return incomeWeekFragment
        }
    }

    /**
     * The adapter reports day taps back to this fragment through setOnItemClick. rlOne opens the
     * week list, and rlSP opens the help list with the revenue topic.
     */
    override fun initView() {
        listAdapter = IncomeWeekAdapter(activity)
        rcView?.adapter = listAdapter
        listAdapter?.onItemClick = this
        rlOne?.setOnClickListener({
            FragmentUtils.pushFragment(activity, WeekListFragment.newInstance())
        })
        rlSP?.setOnClickListener({
            FragmentUtils.pushFragment(activity, HelpListFragment.newInstance("revenue"))
        })
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        week = arguments?.getString(TIME_WEEK)
    }

    @Inject
    lateinit var presenter: IncomeWeekPresenter

    @Inject
    lateinit var userManager: UserManager

    private var rcView: RecyclerView? = null
    private var tvWeek: TextView? = null
    private var tvIncomeWeek: TextView? = null
    private var tvIncomeItem: TextView? = null
    private var tvPromotionItem: TextView? = null
    private var tvIncomeTotal: TextView? = null
    private var tvTimeOnline: TextView? = null
    private var tvTransactionIncome: TextView? = null
    private var listAdapter: IncomeWeekAdapter? = null
    private var rlOne: RelativeLayout? = null
    private var rlSP: RelativeLayout? = null
    /**
     * An empty string means the current week. The value is set from the arguments and replaced by
     * each week-list event.
     */
    private var week: String? = null
    private var incomeModelList: MutableList<ItemWeekModel>? = ArrayList()

    override fun getDataIncomeWeekSuccess(incomeModel: IncomeModel) {
        incomeModelList?.clear()
        // A missing start date shows the income error text in place of a date range.
        if (incomeModel.date_from.isNullOrEmpty()) {
            tvWeek?.text =  getString(R.string.income_error)
        } else {
            tvWeek?.text = getString(R.string.text_from_to_date, incomeModel.date_from?.let { dateTimeFormat(it) }, incomeModel.date_to?.let { dateTimeFormat(it) })
        }
        // The week total and the grand total both show incomeModel.total, and a null total leaves
        // the text null. Balance and online time fall back to "0".
        tvIncomeWeek?.text = incomeModel.total?.let { toPriceFormat(it) }
        tvIncomeItem?.text = incomeModel.subTotal?.let { toPriceFormat(it) }
        tvPromotionItem?.text = incomeModel.balance?.let { toPriceFormat(it) } ?: "0"
        tvIncomeTotal?.text = incomeModel.total?.let { toPriceFormat(it) }
        tvTimeOnline?.text = if (incomeModel.timeonline?.txt != null) incomeModel.timeonline?.txt else "0"
        tvTransactionIncome?.text = incomeModel.transaction.toString()
        // The previous list is cleared first. The field then points at the new item list, which
        // goes to the adapter as a fresh data set.
        incomeModelList = incomeModel.item
        listAdapter?.loadInitialDataSet(incomeModelList)
    }

    override fun setUpView() {
        super.setUpView()
        // This registration pairs with the unregister in onDestroy, and onEventMainThread receives
        // week picks only while registered.
        EventBusHelper.register(this)
        rlOne = rootView?.findViewById(R.id.rlOne)
        tvWeek = rootView?.findViewById(R.id.tvWeek)
        tvIncomeWeek = rootView?.findViewById(R.id.tvIncomeWeek)
        tvIncomeItem = rootView?.findViewById(R.id.tvIncomeItem)
        tvPromotionItem = rootView?.findViewById(R.id.tvPromotionItem)
        tvIncomeTotal = rootView?.findViewById(R.id.tvIncomeTotal)
        tvTimeOnline = rootView?.findViewById(R.id.tvTimeOnline)
        tvTransactionIncome = rootView?.findViewById(R.id.tvTransactionIncome)
        rlSP = rootView?.findViewById(R.id.rlSP)
        rcView = rootView?.findViewById(R.id.rcView)
        rcView?.setHasFixedSize(true)
        rcView?.layoutManager = LinearLayoutManager(activity)
        // Nested scrolling is disabled on the list, and fixed size tells RecyclerView that adapter
        // changes do not resize it.
        rcView?.isNestedScrollingEnabled = false
    }

    /**
     * The type argument is ignored, and every load uses the base fragment's initial loading
     * progress.
     */
    override fun showProgress(type : Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    /**
     * An empty week requests the current week; any other string goes to getIncomeWeek unchanged.
     */
    override fun initData() {
        if (week!! == "") {
            presenter.getIncomeCurrentWeek()
        } else
            presenter.getIncomeWeek(week)
    }

    /**
     * Runs on the main thread for each OnWeekListResault posted while the fragment is registered.
     * The old list is refreshed first, then the event's week replaces the stored one and is
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnWeekListResault) {
        listAdapter?.refreshData()
        week = event.week
        presenter.getIncomeWeek(week)
    }

    /**
     * Fills presenter and userManager. These lateinit fields stay unset until this runs, so
     * initializePresenter depends on it having run first.
     */
    override fun initializeDagger() {
        val appComponent = DriverApplication.instance.getAppComponent()
        DaggerIncomeWeekComponent
                .builder()
                .appComponent(appComponent)
                .incomeWeekModule(IncomeWeekModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_income_week


    override fun getTitleResId(): Int = R.string.title_income_week

    /**
     * Opens the day view for the tapped item's date, and a null item passes a null date.
     */
    override fun setOnItemClick(item: ItemWeekModel?) {
        FragmentUtils.pushFragment(activity, IncomeDayFragment.newInstance(item?.date))
    }

    /**
     * Unregisters after the base teardown, so the bus stops delivering week events to this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
