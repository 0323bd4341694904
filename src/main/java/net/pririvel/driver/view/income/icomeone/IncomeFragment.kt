/*
 * Shows the driver's income summary and links to a weekly breakdown and to the add-friend screen.
 * initializeDagger fills the injected fields, initializePresenter attaches this view, setUpView
 * finds views and wires clicks, and initData requests data. The presenter answers through
 * getDataIncomeSuccess, onError, onTokenExpired and the progress callbacks.
 */
package net.pririvel.driver.view.income.icomeone

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import net.pririvel.commons.api.model.IncomeModel
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.income.addfriend.AddFriendFragment
import net.pririvel.driver.view.income.icomeone.di.DaggerIncomeComponent
import net.pririvel.driver.view.income.icomeone.di.IncomeModule
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment

class IncomeFragment : BaseAppFragment(), IncomeContract.View {

    @Inject
    lateinit var presenter: IncomePresenter

    @Inject
    lateinit var userManager: UserManager

    private var llIncome: LinearLayout? = null
    private var tvBalanceIncome: TextView? = null
    private var tvTotalIncome: TextView? = null
    private var tvTransactionIncome: TextView? = null
    private var rlAdd: RelativeLayout? = null

    private var week: String? = null

    companion object {
        @JvmStatic
        val TAG: String = "AccountFragment"
        fun newInstance(): IncomeFragment {
            return IncomeFragment()
        }
    }

    override fun initView() {

    }

    /**
     * A null message still shows an alert, with empty text.
     */
    override fun onError(message: String?) {
        alert(activity, message ?: "")
    }

    override fun onException(error: Exception?) {

    }

    override fun showEmpty() {
    }

    /**
     * The type argument is ignored, and every call goes to initialLoadingProgress.
     */
    override fun showProgress(type: Int?) {
        initialLoadingProgress()

    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onTokenExpired() {
        getHomeActivity()?.onTokenExpired()
    }

    /**
     * View fields stay null if rootView is null or an id is missing, and every later use goes
     * through safe calls.
     */
    override fun setUpView() {
        super.setUpView()
        tvBalanceIncome = rootView?.findViewById(R.id.tvBalanceIncome)
        tvTotalIncome = rootView?.findViewById(R.id.tvTotalIncome)
        tvTransactionIncome = rootView?.findViewById(R.id.tvTransactionIncome)
        llIncome = rootView?.findViewById(R.id.llIncome)
        rlAdd = rootView?.findViewById(R.id.rlAdd)

        // The weekly screen is opened with an empty string as its argument.
        llIncome?.setOnClickListener {
            FragmentUtils.pushFragment(
                activity,
                IncomeWeekFragment.newInstance("")
            )
        }

        rlAdd?.setOnClickListener {
            FragmentUtils.pushFragment(
                activity,
                AddFriendFragment.newInstance()
            )
        }
    }

    override fun initData() {
        presenter.getDataIncome()
    }

    /**
     * presenter and userManager are lateinit, so this must run before initializePresenter or
     * initData, or they throw UninitializedPropertyAccessException.
     */
    override fun initializeDagger() {
        val component = DaggerIncomeComponent.builder()
            .appComponent(DriverApplication.instance.getAppComponent())
            .incomeModule(IncomeModule())
            .build()
        component.inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_income
    }

    override fun getTitleResId(): Int {
        return R.string.title_income
    }

    /**
     * Balance comes from point and total comes from total, both through toPriceFormat. With a null
     * model, each TextView gets null text and shows empty.
     */
    override fun getDataIncomeSuccess(data: IncomeModel?) {
        tvBalanceIncome?.text = data?.point?.toPriceFormat()
        tvTotalIncome?.text = data?.total?.toPriceFormat()
        tvTransactionIncome?.text = data?.transaction?.toString()
        // A null model or a null bound yields the literal null in that position, for example
        // null/null.
        week = "${data?.date_from}/${data?.date_to}"
    }

}
