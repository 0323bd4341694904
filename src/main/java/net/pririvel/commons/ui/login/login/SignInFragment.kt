/*
 * Runs the phone-and-password login screen. It checks the two fields locally, then hands them to
 * the presenter with the device's Android ID and the landing type. It reacts to the presenter's
 * callbacks by showing progress or errors, going home, or offering the code-verification or
 * add-info screens. The presenter is injected by Dagger and attached as this view, and is released
 * in onDestroy along with the event bus registration. A retry from the shared error dialog comes
 * back over the event bus and repeats the same login.
 */
package net.pririvel.commons.ui.login.login

import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.extensions.isValidPhone
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.ui.login.forgotpass.ForgotPassFragment
import net.pririvel.commons.ui.login.landing.LandingFragment
import net.pririvel.commons.ui.login.login.di.DaggerSignInComponent
import net.pririvel.commons.ui.login.login.di.SignInModule
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.view.captureimage.AddInfoFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInFragment : BaseFragment(), SignInContract.View {
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // A missing bundle or key leaves landingType at 0. The value is later sent with every
        // login and passed to the forgot-password and verify-code screens.
        landingType = arguments?.getInt(LandingFragment.KEY_LANDING_TYPE,0)?:0
    }

    override fun showProgress(type: Int?) {
        getLoginContainerActivity()?.showProgress(type)
    }

    override fun hideProgress() {
        getLoginContainerActivity()?.hideProgress()
    }

    override fun onException(error: Exception?) {
        // TAG is passed along with the error so that a retry dialog raised here can be matched by
        // onEventMainThread.
        handleErrorResponse(error, TAG)
    }

    override fun onError(message: String?) {
        activity?.alert(message.orEmpty(), null, getString(R.string.btn_close))
    }

    override fun showEmpty() {
        DialogUtils.dismissQuietly(errorDialog)
        // Any dialog already showing is dismissed first, so repeated empty results never stack
        // dialogs. The new dialog carries this screen's TAG, so its retry sends the login again.
        errorDialog = CommonErrorDialog.newInstance(0, TAG)
        DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
    }

    override fun onTokenExpired() {
    }

    override fun onSignSuccess(response: UserInfoResponse?) {
        getLoginContainerActivity()?.goToHomeView()
    }

    override fun initView() {
        // The registration is undone in onDestroy, so this fragment receives OnRetryClick events
        // for its whole life.
        EventBusHelper.register(this)
        btnLogin?.setOnClickListener {
            handleLoginRequest()
        }
        tvForgotPass?.setOnClickListener {
            FragmentUtils.pushFragment(activity, ForgotPassFragment.newInstance(landingType))
        }

        // The keyboard's Done action submits the form like the button and returns true to consume
        // the action. Any other action returns false and keeps its default handling.
        edPassword?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleLoginRequest()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    override fun setUpView() {
        super.setUpView()
        // Every view reference is nullable, so a view missing from the layout turns its listener
        // setup and error display into no-ops.
        edPhoneNumber = rootView?.findViewById(R.id.edPhoneNumber)
        edPassword = rootView?.findViewById(R.id.edPassword)
        btnLogin = rootView?.findViewById(R.id.btnLogin)
        tvForgotPass = rootView?.findViewById(R.id.tvForgotPass)
        etPasswordLayout = rootView?.findViewById(R.id.etPasswordLayout)
        etMobileLayout = rootView?.findViewById(R.id.etMobileLayout)


    }



    override fun initData() {
    }

    @Inject
    lateinit var presenter: SignInPresenter


    /**
     * This fills the lateinit presenter. It must run before initializePresenter or any login,
     * because reading presenter earlier throws UninitializedPropertyAccessException.
     */
    override fun initializeDagger() {
        DaggerSignInComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .signInModule(SignInModule())
                .build().inject(this)
    }


    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun getTitleResId(): Int {
       return R.string.text_login
    }

    private var edPhoneNumber: EditText? = null
    private var edPassword: EditText? = null
    private var btnLogin: Button? = null
    private var tvForgotPass: TextView? = null
    private var etPasswordLayout: TextInputLayout? = null
    private var etMobileLayout: TextInputLayout? = null

    private var landingType: Int =0


    companion object {

        @JvmStatic
        val TAG = "SignInFragment"
        @JvmStatic
        private val KEY_LANDING_TYPE = "key_landing_type"



        /**
         * The landing type goes into the arguments bundle, where handleArguments reads it back.
         */
        fun newInstance( landingType: Int): SignInFragment {
            val fragment = SignInFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_LANDING_TYPE, landingType)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // The app bar is expanded with animation and made visible each time the screen resumes.
        getLoginContainerActivity()?.appBarLayout?.setExpanded(true, true)
        getLoginContainerActivity()?.appBarLayout?.setVisibility(View.VISIBLE)
    }


    private fun handleLoginRequest(){
        // The keyboard is hidden before validation, so field error messages are not covered by it.
        activity.hideKeyboard()
        if (validate()) {
            // The Android ID is read only after validation passes and is sent as the device code
            // with the request.
            val deviceCode = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            presenter.signInUser(edPhoneNumber?.text.toString(), edPassword?.text.toString(), deviceCode, landingType)
        }
    }

    override fun onOTPResend(typeOTP: String?) {

        activity?.let {
            // typeOTP is used as the dialog message and must not be null; null throws. Close does
            // nothing. Activate opens code verification with the phone and password saved by the
            // last validate call.
            it.confirmFull(typeOTP!!, null, resources.getString(R.string.btn_close), resources.getString(R.string.button_active), negativeFunc =
            {

            },
                    positiveFunc =
                    {
                        FragmentUtils.showFragment(activity,
                                VerifyCodeFragment.newInstance(TAG, mMobile, mPass, "register", landingType, 0),
                                false, null, VerifyCodeFragment.TAG, false, null)
                    })
        }
    }

    override fun onToListInfo(response: UserInfoResponse) {
        activity?.let {
            // The message comes from response.mess, and the token from the first entry of
            // response.data. A null message or an empty data list throws here.
            it.confirmFull(response.mess!!, null, resources.getString(R.string.btn_close), resources.getString(R.string.button_update_info), negativeFunc =
            {

            },
                    positiveFunc =
                    {
                        FragmentUtils.showFragment(activity,
                                AddInfoFragment.newInstance(response.data.first().accessToken,"dangky") ,
                                false, null, VerifyCodeFragment.TAG, false, null)
                    })
        }
    }


    /**
     * These keep the last values read by validate. onOTPResend reuses them, so they reflect the
     * form at the time of the most recent login attempt.
     */
    private var mMobile: String? = null
    private var mPass: String? = null
    /**
     * Checks run in a fixed order (phone empty, phone format, password empty, password length) and
     * stop at the first failure. For example, an empty phone with an empty password shows only the
     * phone message.
     */
    private fun validate(): Boolean {
        mMobile = edPhoneNumber?.text.toString()
        mPass = edPassword?.text.toString()

        if (mMobile.isNullOrBlank()) {
            // Both errors are cleared before the failing field's error is set, so at most one
            // field shows a message at a time.
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error = resources.getString(R.string.login_msg_phone_empty)
            return false
        }

        if (!mMobile!!.isValidPhone()) {
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error = resources.getString(R.string.login_msg_phone_valid)
            return false
        }

        if (mPass.isNullOrBlank()) {
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = true
            etPasswordLayout?.error = resources.getString(R.string.login_msg_password_empty)
            return false
        }

        // The password must be 6 to 16 characters inclusive, as change password allows. For
        // example, 5 is rejected and both 6 and 16 are accepted. Blank input was already caught
        // above.
        if (mPass!!.length < 6 || mPass!!.length > 16) {
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = true
            etPasswordLayout?.error = resources.getString(if (mPass!!.length < 6) R.string.login_msg_password_short else R.string.login_msg_password_long)
            return false
        }
        // All checks passed, so any error left from a previous attempt is cleared.
        etMobileLayout?.isErrorEnabled = false
        etPasswordLayout?.isErrorEnabled = false
        return true
    }




    override fun onDestroy() {
        // The presenter is detached and unsubscribed before the bus is unregistered and super
        // runs, so no late callback reaches this destroyed view.
        presenter.detachView()
        presenter.unSubscribe()
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Main-thread delivery lets the handler read the fields and show errors directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnRetryClick) {
        // Retry events from dialogs on other screens carry their own tags and are ignored here.
        if (event.tag == TAG) {
            handleLoginRequest()
        }
    }

}
