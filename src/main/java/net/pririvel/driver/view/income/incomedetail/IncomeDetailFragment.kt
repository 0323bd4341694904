/*
 * Shows the income breakdown for one request. The request id arrives through the fragment
 * arguments, Dagger injects the presenter, and initData asks the presenter to load the detail for
 * that id. The presenter answers through the MVPView callbacks, and getDataIncomeDetailSuccess
 * copies the model's fields into the text views found in setUpView. Tapping the bottom bar pushes
 * a help list opened with the "revenue" key, and an expired token is passed on to the login
 * container activity.
 */
package net.pririvel.driver.view.income.incomedetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.api.model.IncomeDetailModel
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toPriceFormat
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.income.incomedetail.di.DaggerIncomeDetailComponent
import net.pririvel.driver.view.income.incomedetail.di.IncomeDetailModule

class IncomeDetailFragment : BaseAppFragment(), IncomeDetailContract.View {

    @Inject
    lateinit var presenter: IncomeDetailPresenter

    @Inject
    lateinit var userManager: UserManager

    private var tvTimeGD: TextView? = null
    private var tvPriceGD: TextView? = null
    private var tvIncome: TextView? = null
    private var tvChargeHlink: TextView? = null
    private var tvIncomeTotal: TextView? = null
    private var tvStart: TextView? = null
    private var tvEnd: TextView? = null
    private var tvBienSoXe: TextView? = null
    private var tvTimeRun: TextView? = null
    private var rlBottom: RelativeLayout? = null

    private var request_id: String? = null


    companion object {

        @JvmStatic
        val TAG = "IncomeDayFragment"

        private val REQUEST_ID = "REQUEST_ID"

        /**
         * The request id is stored under REQUEST_ID and later sent with the detail request.
         */
        fun newInstance(requestId: String?): IncomeDetailFragment {
            val fragment = IncomeDetailFragment()
            val bundle = Bundle()
            bundle.putString(REQUEST_ID, requestId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // Reads back the value that newInstance stored. A missing bundle or key leaves request_id
        // null, and that null is then sent to the presenter.
        request_id = arguments?.getString(REQUEST_ID)
    }


    /**
     * The type argument is ignored, so every call shows the same initial loading indicator.
     */
    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onException(error: Exception?) {

    }

    override fun onError(message: String?) {
        alert(activity, message.toString())
    }

    override fun showEmpty() {
    }

    /**
     * Handled by the login container activity; if getLoginContainerActivity yields null, nothing
     * happens.
     */
    override fun onTokenExpired() {
        getLoginContainerActivity()?.onTokenExpired()
    }

    override fun initView() {
    }

    /**
     * Finds every view under rootView. initData depends on rlBottom being set here, because while
     * rlBottom is null the safe call attaches no click listener.
     */
    override fun setUpView() {
        super.setUpView()
        tvTimeGD = rootView?.findViewById(R.id.tvTimeGD)
        tvPriceGD = rootView?.findViewById(R.id.tvPriceGD)
        tvIncome = rootView?.findViewById(R.id.tvIncome)
        tvChargeHlink = rootView?.findViewById(R.id.tvChargeHlink)
        tvIncomeTotal = rootView?.findViewById(R.id.tvIncomeTotal)
        tvStart = rootView?.findViewById(R.id.tvStart)
        tvEnd = rootView?.findViewById(R.id.tvEnd)
        tvBienSoXe = rootView?.findViewById(R.id.tvBienSoXe)
        tvTimeRun = rootView?.findViewById(R.id.tvTimeRun)
        rlBottom = rootView?.findViewById(R.id.rlBottom)
    }

    override fun initData() {
        // presenter is lateinit, so initializeDagger must run before this call; otherwise the
        // access throws UninitializedPropertyAccessException.
        presenter.getDataIncomeDetail(request_id)

        rlBottom?.setOnClickListener {
            FragmentUtils.pushFragment(activity, HelpListFragment.newInstance("revenue"))
        }
    }

    override fun initializeDagger() {
        DaggerIncomeDetailComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .incomeDetailModule(IncomeDetailModule())
                .build().inject(this)
    }

    /**
     * Attaching the view lets the presenter deliver its progress, error and success callbacks to
     * this fragment.
     */
    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_income_detail
    }

    override fun getTitleResId(): Int {
        return R.string.title_income_day
    }

    @SuppressLint("SetTextI18n")
    override fun getDataIncomeDetailSuccess(data: IncomeDetailModel?) {
        // tvPriceGD and tvIncome both show the formatted total, while tvIncomeTotal shows the
        // formatted subtotal. Any null field leaves its view's text null.
        tvTimeGD?.text = data?.datego
        tvPriceGD?.text = data?.total?.toPriceFormat()
        tvIncome?.text = data?.total?.toPriceFormat()
        // A null fee leaves the line empty.
        tvChargeHlink?.text = data?.fee?.let { "-${it.toPriceFormat()}" }
        tvIncomeTotal?.text = data?.subtotal?.toPriceFormat()
        tvStart?.text = data?.catchpointtxt
        tvEnd?.text = data?.despointtxt
        tvBienSoXe?.text = data?.carNo
        tvTimeRun?.text = data?.created
    }
}
