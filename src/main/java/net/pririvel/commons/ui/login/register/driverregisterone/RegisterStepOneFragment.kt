/*
 * First registration screen. It reads email, name, phone, password and invite code, adds the
 * device's ANDROID_ID, checks that email, name and phone are filled in, and then sends the request
 * through RegisterStepOnePresenter. On success it shows a confirm dialog whose positive action
 * opens VerifyCodeFragment with the mobile and password. initData asks the presenter for the
 * policy text, which arrives Base64-encoded and is shown in tvPolicy as HTML. setUpView must run
 * before initView, or btnNext stays null and tvLogin!! throws. Injection must come before
 * initializePresenter and initData.
 */
package net.pririvel.commons.ui.login.register.driverregisterone

import android.annotation.SuppressLint
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.request.RegisterDriverRequest
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.TxtRegisterResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.ui.login.login.SignInFragment
import net.pririvel.commons.ui.login.register.driverregisterone.di.DaggerRegisterStepOneComponent
import net.pririvel.commons.ui.login.register.driverregisterone.di.RegisterStepOneModule
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.commons.ui.webview.BaseWebViewFragment
import net.pririvel.commons.util.FragmentUtils

class RegisterStepOneFragment : BaseFragment(), RegisterStepOneContract.View {

  companion object {
    /**
     * In the span click handler, only this value opens SignInFragment; any other value, including
     * null, opens the policy web view.
     */
    @JvmStatic val PUSH_LOGIN_FRAGMENT = 1
    val PUSH_BASE_WEB_VIEW_FRAGMENT = 2
    val TAG = "RegisterStepOneFragment"
    fun newInstance(): RegisterStepOneFragment {
      return RegisterStepOneFragment()
    }
  }

  /**
   * Filled by initializeDagger; reading it earlier throws UninitializedPropertyAccessException.
   */
  @Inject lateinit var presenter: RegisterStepOnePresenter

  override fun getTitleResId(): Int {
    return R.string.tittle_register_step_one
  }

  private var edEmail: EditText? = null
  private var edFirstName: EditText? = null
  private var edPhoneNumber: EditText? = null
  private var edPassWord: EditText? = null
  private var edInviteCode: EditText? = null
  private var btnNext: Button? = null
  private var tvLogin: TextView? = null
  private var tvPolicy: TextView? = null
  private var registerDriver: RegisterDriverRequest? = null

  override fun showProgress(type: Int?) {
    loginContainerActivity?.showProgress()
  }

  override fun hideProgress() {
    loginContainerActivity?.hideProgress()
  }

  override fun onException(error: Exception?) {

  }

  override fun onError(message: String?) {
    activity?.let {
      // A null message is shown as an empty alert rather than skipped.
      it.alert(message ?: "", buttonText = getString(R.string.btn_close))
    }
  }

  override fun showEmpty() {

  }

  override fun onTokenExpired() {

  }

  override fun initView() {
    btnNext?.setOnClickListener {
      handleRegisterRequest()
    }
    // Characters 21 through 29 (the end index 30 is exclusive) become the login link. If the
    // string is shorter than 30 characters, setSpan throws IndexOutOfBoundsException.
    setupSpannableString(tvLogin!!, resources.getString(R.string.text_login_register), 21, 30, PUSH_LOGIN_FRAGMENT)
  }

  override fun getTxtRegisterSuccess(response: TxtRegisterResponse) {
    // Only the first entry is used. If data is null, !! throws NullPointerException; if the list
    // is empty, first() throws NoSuchElementException.
    handleConvertBase64(response.data?.first()!!.description)
  }

  // The policy text arrives as Base64-encoded HTML.
  @SuppressLint("NewApi")
  private fun handleConvertBase64(description: String?) {
    // Base64.DEFAULT accepts line breaks in the input. The decoded bytes are read as UTF-8 before
    // Html.fromHtml parses them.
    var data: ByteArray = Base64.decode(description, Base64.DEFAULT)
    tvPolicy?.text = Html.fromHtml(String(data, StandardCharsets.UTF_8))
  }

  override fun setUpView() {
    super.setUpView()
    edEmail = rootView?.findViewById(R.id.edEmail)
    edFirstName = rootView?.findViewById(R.id.edFirstName)
    edPhoneNumber = rootView?.findViewById(R.id.edPhoneNumber)
    edPassWord = rootView?.findViewById(R.id.edPassword)
    edInviteCode = rootView?.findViewById(R.id.edInviteCode)
    btnNext = rootView?.findViewById(R.id.btnNext)
    tvLogin = rootView?.findViewById(R.id.tvLogin)
    tvPolicy = rootView?.findViewById(R.id.tvPolicy)
  }

  private fun handleRegisterRequest() {
    // A fresh request is built on each tap, so no values carry over from an earlier attempt.
    registerDriver = RegisterDriverRequest()
    // Calling toString on a null receiver gives the text "null", so a missing view sends "null"
    // rather than an empty string.
    registerDriver?.fullname = edFirstName?.text.toString()
    registerDriver?.email = edEmail?.text.toString()
    registerDriver?.password = edPassWord?.text.toString()
    registerDriver?.mobile = edPhoneNumber?.text.toString()
    registerDriver?.code = edInviteCode?.text.toString()
    registerDriver?.device_code = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    // If validation fails, nothing is sent; the first empty field shows an inline error instead.
    if (validate(registerDriver)) {
      presenter.callRegisterDriver(registerDriver)
    }
  }

  override fun initData() {
    presenter.getTxtRegister()
  }

  /**
   * Fields are checked in the order email, name, phone, and the check stops at the first empty
   * one. For example, with email filled and name empty, only the name field gets an error and
   * phone is not checked. Password and invite code are not checked. All three errors use the same
   * string resource.
   */
  private fun validate(registerDriver: RegisterDriverRequest?): Boolean {

    if ((edEmail?.text).toString().isEmpty()) {
      edEmail?.error = resources.getString(R.string.forgot_msg_email_empty)
      return false
    } else if ((edFirstName?.text).toString().isEmpty()) {
      edFirstName?.error = resources.getString(R.string.forgot_msg_email_empty)
      return false
    } else if ((edPhoneNumber?.text).toString().isEmpty()) {
      edPhoneNumber?.error = resources.getString(R.string.forgot_msg_email_empty)
      return false
    } else {
      return true
    }

  }

  private fun setupSpannableString(tvTextView: TextView, text: String, start: Int, end: Int, type: Int?) {
    val ss = SpannableString(text)

    val clickableSpan = object : ClickableSpan() {
      override fun onClick(textView: View) {
        // With the value 1 (PUSH_LOGIN_FRAGMENT) this opens SignInFragment.newInstance(1); any
        // other value pushes the web view with note_register_url.
        if (type == null || type != PUSH_LOGIN_FRAGMENT) {
          FragmentUtils.pushFragment(activity, BaseWebViewFragment.newInstance(getString(R.string.note_register_url), getString(R.string.note_register_tittle), 0, ""))
        } else {
          FragmentUtils.pushFragment(activity, SignInFragment.newInstance(1))
        }
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The link is drawn without an underline, in faux bold, using the polyline_route_selected
        // colour.
        ds.isUnderlineText = false
        ds.color = resources.getColor(R.color.polyline_route_selected)
        ds.isFakeBoldText = true
      }
    }
    // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range does not become part of
    // the link.
    ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    tvTextView.text = ss
    // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
    tvTextView.movementMethod = LinkMovementMethod.getInstance()
  }

  override fun initializeDagger() {
    // Builds the component from the application-wide AppComponent, then inject assigns presenter.
    DaggerRegisterStepOneComponent
            .builder()
            .appComponent(BaseApplication.appComponent)
            .registerStepOneModule(RegisterStepOneModule())
            .build()
            .inject(this)
  }

  override fun initializePresenter() {
    // Attaching this fragment is what routes the presenter's View callbacks back here.
    presenter.attachView(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_driver_register_step_one
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back to this screen expands the app bar with animation and
    // makes it visible again.
    loginContainerActivity?.appBarLayout?.setExpanded(true, true)
    loginContainerActivity?.appBarLayout?.visibility = View.VISIBLE
  }

  override fun onRegisterSuccess(mobile: String?, pass: String?, response: CommonResponse?) {
    activity?.let {
      it.confirmFull(
        response?.mess.toString(),
        negativeText = resources.getString(R.string.btn_close),
        positiveText = resources.getString(R.string.button_active),
        negativeAction = {

        }
      ) {
        // Opens verification with this fragment's TAG, the entered mobile and password, the mode
        // "register", and the values 1 and 0. The negative action above has an empty body.
        FragmentUtils.showFragment(activity, VerifyCodeFragment.newInstance(RegisterStepOneFragment.TAG, mobile, pass, "register", 1, 0), false, null, VerifyCodeFragment.TAG, false, null)
      }
    }
  }
}
