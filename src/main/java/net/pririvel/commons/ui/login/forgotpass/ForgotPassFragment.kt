/*
 * Password-recovery screen that reads a landing type from its arguments, checks the mobile field
 * and hands the number to an injected ForgotPassPresenter. The presenter answers through
 * ForgotPassContract.View. This fragment forwards progress to the hosting LoginContainerActivity
 * and shows errors in an alert. On success it asks the user to confirm, then pushes
 * VerifyCodeFragment with the submitted number and landing type. The presenter must be injected
 * before it is attached, and it is detached when the fragment is destroyed.
 */
package net.pririvel.commons.ui.login.forgotpass

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.extensions.isValidPhone
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.ui.login.forgotpass.di.DaggerForgotPassComponent
import net.pririvel.commons.ui.login.forgotpass.di.ForgotPassModule
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.commons.util.FragmentUtils

class ForgotPassFragment : BaseFragment(), ForgotPassContract.View {

    @Inject
    lateinit var presenter: ForgotPassPresenter

    /**
     * The view fields stay null until setUpView looks them up in rootView, so every use goes
     * through a safe call.
     */
    var edNumberMobile: EditText? = null
    var edEmail: EditText? = null
    var etMobileLayout: TextInputLayout? = null
    var btnSendPass: Button? = null
    var reEmail: RelativeLayout? = null
    var tvNotificationSendPass: TextView? = null

    private var landingType: Int? = null
    /**
     * Holds the number as submitted, so showVerifyCode passes the value that was validated even if
     * the field is edited later.
     */
    var mobile: String? = null

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // With no arguments at all this gives null. A bundle without the key gives 0 from getInt,
        // which the presenter treats as the user path.
        landingType = arguments?.getInt(KEY_LANDING_TYPE)
    }

    override fun setUpView() {
        super.setUpView()
        edNumberMobile = rootView?.findViewById(R.id.edNumberMobie)
        edEmail = rootView?.findViewById(R.id.edEmail)
        etMobileLayout = rootView?.findViewById(R.id.etMobileLayout)
        btnSendPass = rootView?.findViewById(R.id.btnSendPass)
        reEmail = rootView?.findViewById(R.id.reEmail)
        tvNotificationSendPass = rootView?.findViewById(R.id.tvNotificationSendPass)
    }

    private fun setVisibilityEmail() {
        // Hidden once initView runs, so only the mobile field is offered for input.
        reEmail?.visibility = android.view.View.GONE
    }

    override fun initView() {
        activity.hideKeyboard()
        setVisibilityEmail()
    }

    override fun initData() {
        btnSendPass?.setOnClickListener { handleForgotPassword() }
    }

    override fun initializeDagger() {
        DaggerForgotPassComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .forgotPassModule(ForgotPassModule())
            .build()
            .inject(this)
    }

    override fun initializePresenter() {
        // Relies on initializeDagger having filled the lateinit presenter; touching it earlier
        // would throw UninitializedPropertyAccessException.
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forgot_pass
    }

    override fun showProgress(type: Int?) {
        // Progress is drawn by the host activity. If getLoginContainerActivity returns null,
        // nothing appears.
        getLoginContainerActivity()?.showProgress(type)
    }

    override fun hideProgress() {
        getLoginContainerActivity()?.hideProgress()
    }

    override fun onException(error: Exception?) {

    }

    override fun onError(message: String?) {
        // A null message becomes an empty string, so an alert still opens.
        activity?.let { it.alert(message ?: "", null, getString(R.string.btn_close), null) }
    }

    override fun showEmpty() {

    }

    override fun onTokenExpired() {

    }

    override fun getTitleResId(): Int = R.string.title_fragment_forgot_pass

    private fun handleForgotPassword() {
        activity.hideKeyboard()
        // When validation fails, the error stays on the layout and no request is sent.
        if (validate()) {
            mobile = edNumberMobile?.text.toString()

            presenter.forgotPassword(landingType, mobile, edEmail?.text.toString())
        }
    }

    private fun validate(): Boolean {
        // Checks run in order. Blank input gives the empty-phone message. Non-blank input that
        // fails isValidPhone gives the format message. A valid number turns the error display off.
        if (edNumberMobile?.text.isNullOrBlank()) {
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error = resources.getString(R.string.login_msg_phone_empty)
            return false
        } else if (!edNumberMobile?.text.toString().isValidPhone()) {
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error =  resources.getString(R.string.forgot_msg_phone_number)
            return false
        } else {
            etMobileLayout?.isErrorEnabled = false
            return true
        }
    }

    override fun forgotPasswordSuccess(response: CommonResponse?) {
        tvNotificationSendPass?.visibility = android.view.View.VISIBLE
        // The positive choice moves on to code entry. The negative callback does nothing, which
        // leaves the user on this form.
        activity.confirmFull(R.string.ms_alert_forgot_pass_ok, positiveText = R.string.btn_confirm, callback = { dialog ->
            showVerifyCode()

            }, negativeText = R.string.btn_close,
            negativeCallback = { dialog -> })
    }

    private fun showVerifyCode() {

        // Passes this fragment's tag, the stored mobile and landing type, and the literal mode
        // string forgotpass.
        val fragment = VerifyCodeFragment.newInstance(tag, mobile, "", "forgotpass", landingType, 0)

        FragmentUtils.pushFragment(activity, fragment)
    }

    override fun onResume() {
        super.onResume()
        // Re-expands and shows the container's app bar every time this fragment resumes, including
        // when the user comes back to it.
        getLoginContainerActivity()?.appBarLayout?.setExpanded(true, true)
        getLoginContainerActivity()?.appBarLayout?.visibility = android.view.View.VISIBLE
    }

    override fun onDestroy() {
        // The presenter's subscriptions are released and its view detached before the base
        // teardown runs.
        presenter.unSubscribe()
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by newInstance and handleArguments, so both read and write under this same key.
         */
        @JvmStatic
        val KEY_LANDING_TYPE = "key_landing_type"
        @JvmStatic
        val TAG = "ForgotPassFragment"

        fun newInstance(landingType: Int): ForgotPassFragment {
            val fragment = ForgotPassFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_LANDING_TYPE, landingType)
            fragment.arguments = bundle

            return fragment
        }
    }
}
