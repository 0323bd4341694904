/*
 * Screen for one day's income. newInstance stores the date in the arguments, handleArguments reads
 * it back, and initData passes it to the presenter. initializeDagger assigns the presenter, and
 * initializePresenter attaches this view to it. setUpView finds the views and configures the list,
 * and initView then attaches the adapter to that list. The presenter's success callback fills the
 * summary labels and the list from the first data entry, and taps open detail or help fragments.
 */
package net.pririvel.driver.view.income.incomeday

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import net.pririvel.commons.api.model.IncomeDayItemModel
import net.pririvel.commons.api.response.IncomeDayResponse
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.income.incomeday.adapter.IncomeDayAdapter
import net.pririvel.driver.view.income.incomeday.di.DaggerIncomeDayComponent
import net.pririvel.driver.view.income.incomeday.di.IncomeDayModule
import net.pririvel.driver.view.income.incomedetail.IncomeDetailFragment

class IncomeDayFragment : BaseAppFragment(), IncomeDayContract.View, IncomeDayAdapter.SetOnItemClick {

    @Inject
    lateinit var presenter: IncomeDayPresenter

    @Inject
    lateinit var userManager: UserManager
    private var tvIncomeDay: TextView? = null
    private var tvWeekFrom: TextView? = null
    private var tvIncomeItem: TextView? = null
    private var tvPromotionItem: TextView? = null
    private var tvIncomeTotal: TextView? = null
    private var tvTimeOnline: TextView? = null
    private var tvCountGD: TextView? = null
    private var rcView: RecyclerView? = null
    private var rlBottom: RelativeLayout? = null

    private var listAdapter: IncomeDayAdapter? = null
    private var day: String? = null

    /**
     * Reads the date stored by newInstance; a missing Bundle or key leaves day null, and that null
     * is still sent to the presenter.
     */
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        day = arguments?.getString(TIME_DAY)
    }

    /**
     * The type argument is ignored, so every request shows the same initial loading indicator.
     */
    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onException(error: Exception?) {

    }

    /**
     * A null message becomes the text "null" through toString.
     */
    override fun onError(message: String?) {
        alert(activity, message.toString())
    }

    override fun showEmpty() {

    }

    /**
     * Delegates to the hosting login container; when that container is null, nothing happens.
     */
    override fun onTokenExpired() {
        loginContainerActivity?.onTokenExpired()
    }

    /**
     * Depends on rcView having been found in setUpView; if rcView is still null, the adapter is
     * created but never set on the list. Registering this fragment as onItemClick routes the
     * adapter's callbacks here.
     */
    override fun initView() {
        listAdapter = IncomeDayAdapter(activity)
        rcView?.adapter = listAdapter
        listAdapter?.onItemClick = this
    }

    override fun setUpView() {
        super.setUpView()
        tvIncomeDay = rootView?.findViewById(R.id.tvIncomeDay)
        tvWeekFrom = rootView?.findViewById(R.id.tvWeekFrom)
        tvIncomeItem = rootView?.findViewById(R.id.tvIncomeItem)
        tvPromotionItem = rootView?.findViewById(R.id.tvPromotionItem)
        tvIncomeTotal = rootView?.findViewById(R.id.tvIncomeTotal)
        tvTimeOnline = rootView?.findViewById(R.id.tvTimeOnline)
        tvCountGD = rootView?.findViewById(R.id.tvCountGD)
        rcView = rootView?.findViewById(R.id.rcView)
        rlBottom = rootView?.findViewById(R.id.rlBottom)

        rcView?.setHasFixedSize(true)
        rcView?.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling disabled, the list does not take part in nested scrolling with its
        // parent.
        rcView?.isNestedScrollingEnabled = false
    }

    /**
     * Sends one request per call, and the footer opens the help list with the "revenue" argument,
     * the same target as setOnItemBottomClick.
     */
    override fun initData() {
        presenter.getDataIncomeDay(day)
        rlBottom?.setOnClickListener {
            FragmentUtils.pushFragment(activity, HelpListFragment.newInstance("revenue"))
        }
    }

    /**
     * Must run before initializePresenter, because presenter is lateinit and only inject assigns
     * it.
     */
    override fun initializeDagger() {
        DaggerIncomeDayComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .incomeDayModule(IncomeDayModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_income_day
    }

    override fun getTitleResId(): Int {
        return R.string.title_income_day
    }

    override fun getDataIncomeDaySuccess(response: IncomeDayResponse?) {
        // Only the first data entry is shown. When data is null or empty, every field becomes null
        // instead.
        val model = response?.data?.firstOrNull()
        tvWeekFrom?.text = response?.title
        // tvIncomeDay and tvIncomeTotal both show total; a null amount gives null text, which
        // leaves the label empty.
        tvIncomeDay?.text = model?.total?.toPriceFormat()
        tvIncomeItem?.text = model?.subTotal?.toPriceFormat()
        tvPromotionItem?.text = model?.balance?.toPriceFormat()
        tvIncomeTotal?.text = model?.total?.toPriceFormat()
        tvTimeOnline?.text = model?.timeonline?.txt
        // A null transaction count leaves the label empty.
        tvCountGD?.text = model?.transaction?.toString()

        // Only the first entry's items are listed, and a null list goes to the adapter unchanged.
        listAdapter?.loadInitialDataSet(model?.item)
    }

    override fun setOnItemClick(item: IncomeDayItemModel?) {
        // A null item gives the detail screen a null requestId.
        FragmentUtils.pushFragment(activity, IncomeDetailFragment.newInstance(item?.requestId))
    }

    override fun setOnItemBottomClick() {
        FragmentUtils.pushFragment(activity, HelpListFragment.newInstance("revenue"))
    }

    companion object {
        @JvmStatic
        val TAG = "IncomeDayFragment"
        /**
         * Bundle key shared by newInstance and handleArguments; both must use it for the date to
         * arrive.
         */
        private val TIME_DAY = "TIME_DAY"

        /**
         * Because the date is kept in the fragment arguments rather than in a field, it survives
         * when the framework recreates the fragment.
         */
        fun newInstance(day: String?): IncomeDayFragment {
            val fragment = IncomeDayFragment()
            val args = Bundle()
            args.putString(IncomeDayFragment.TIME_DAY, day)
            fragment.arguments = args
            return fragment
        }
    }
}
