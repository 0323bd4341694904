/*
 * Runs the registration screen. It reads name, email, mobile and password, checks them in a fixed
 * order, and passes valid input with the device ANDROID_ID to the injected presenter. On success
 * it offers to open code verification with the same mobile and password. The Facebook button posts
 * an event on the bus, and a FacebookLoginEvent received back starts a Graph "me" request whose
 * result fills in the name and email fields. The presenter is lateinit, so initializeDagger must
 * run before initializePresenter, and the bus registration made in initView is released in
 * onDestroy.
 */
package net.pririvel.commons.ui.login.register

import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.TextInputLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.GraphRequest

import javax.inject.Inject

import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.extensions.isValidEmail
import net.pririvel.commons.extensions.isValidPhone
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.listener.FBLEvent
import net.pririvel.commons.listener.FacebookLoginEvent
import net.pririvel.commons.ui.login.register.di.DaggerRegisterComponent
import net.pririvel.commons.ui.login.register.di.RegisterModule
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.commons.ui.webview.BaseWebViewFragment
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RegisterFragment : BaseFragment(), RegisterContract.View {
    private var btRegisterFB: RelativeLayout? = null
    private var btRegister: Button? = null

    private var edFullName: EditText? = null
    private var edEmail: EditText? = null
    private var edMobile: EditText? = null
    private var edPassword: EditText? = null

    /**
     * Snapshots of the form taken by validate; handleRegisterRequest sends them, and
     * onRegisterSuccess reuses mobile and mPass.
     */
    private var mFullName: String? = null
    private var mEmail: String? = null
    private var mPass: String? = null

    private var etFullNameLayout : TextInputLayout? = null
    private var etEmailLayout : TextInputLayout? = null
    private var etMobileLayout : TextInputLayout? = null
    private var etPasswordLayout : TextInputLayout? = null
    private var checkBox: CheckBox? = null
    private var tvNote: TextView? = null
    private var mobile : String? = null

    private var callbackManager: CallbackManager? = null
    /**
     * Set by initializeDagger; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: RegisterPresenter
    companion object {
        @JvmStatic
        val TAG = "RegisterFragment"

        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }
    /**
     * Each lookup leaves its field null when rootView is null or the id is absent; most later uses
     * go through safe calls.
     */
    override fun setUpView() {
        super.setUpView()
        btRegisterFB = rootView?.findViewById(R.id.btRegisterFB)
        btRegister = rootView?.findViewById(R.id.btRegister)
        edFullName = rootView?.findViewById(R.id.edFullName)
        edEmail = rootView?.findViewById(R.id.edEmail)
        edMobile = rootView?.findViewById(R.id.edMobile)
        edPassword = rootView?.findViewById(R.id.edPassword)
        etFullNameLayout = rootView?.findViewById(R.id.etFullNameLayout)
        etEmailLayout = rootView?.findViewById(R.id.etEmailLayout)
        etMobileLayout = rootView?.findViewById(R.id.etMobileLayout)
        etPasswordLayout = rootView?.findViewById(R.id.etPasswordLayout)
        checkBox = rootView?.findViewById(R.id.checkbox)
        tvNote = rootView?.findViewById(R.id.tvNote)

    }

    override fun initView() {
        // Needed so onEventMainThread can receive FacebookLoginEvent; it is paired with the
        // unregister call in onDestroy.
        EventBusHelper.register(this)
        btRegisterFB?.setOnClickListener {
            toast(activity, "Not Implement", Toast.LENGTH_LONG)
        }
        btRegister?.setOnClickListener {
            handleRegisterRequest()
        }
        // Pressing Done on the keyboard submits the form and returns true to consume the action;
        // any other action returns false and keeps its default handling.
        edPassword?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleRegisterRequest()
                true
            } else {
                false
            }
        }
        setupSpannableString()

        // Replaces the listener above: the Facebook login is requested through the event bus
        btRegisterFB?.setOnClickListener {
            EventBusHelper.post(FBLEvent())
        }
    }

    private fun setupSpannableString() {
        // The note text must be at least 62 characters long, because the span is placed at fixed
        // offsets 44 to 62 and setSpan throws on a range past the end; editing the string resource
        // can move the link off its words.
        val ss = SpannableString(resources.getString(R.string.note_register))
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {

                // Opens a web view with the URL and title from string resources, pushed through
                // FragmentUtils.
                FragmentUtils.pushFragment(activity, BaseWebViewFragment.newInstance(getString(R.string.note_register_url),getString(R.string.note_register_tittle),0, ""))
            }

            // Draws the linked words underlined, bold and in the dark blue button colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = (resources.getColor(R.color.bg_button_dark_blue))
                ds.isFakeBoldText = true
            }
        }
        // Fixed character range of the link inside the note text
        ss.setSpan(clickableSpan,44,62,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvNote?.text = ss
        // Without LinkMovementMethod the span is drawn but taps are not delivered to onClick.
        tvNote?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {

    }

    /**
     * Builds the register component on top of the application component and injects the presenter
     * field.
     */
    override fun initializeDagger() {
        DaggerRegisterComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .registerModule(RegisterModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        // Depends on the presenter already injected by initializeDagger.
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register;
    }

    override fun showProgress(type: Int?) {
        // The type argument is ignored; the container activity owns the progress indicator.
        loginContainerActivity?.showProgress()
    }

    override fun hideProgress() {
        loginContainerActivity?.hideProgress()
    }


    override fun onException(error: Exception?) {

    }

    override fun onError(message: String?) {
        // A null message is shown as an empty alert text.
        activity?.let { it.alert(message.orEmpty(), buttonTextPositive = getString(R.string.btn_close)) }
    }

    override fun showEmpty() {
    }

    override fun onTokenExpired() {
    }

    override fun getTitleResId(): Int = R.string.title_fragment_register

    override fun onResume() {
        super.onResume()
        // Expands the app bar with animation and makes it visible every time the fragment resumes.
        loginContainerActivity?.appBarLayout?.setExpanded(true,true)
        loginContainerActivity?.appBarLayout?.visibility = View.VISIBLE
    }

    private fun handleRegisterRequest() {
        // Submission path: hide the keyboard, validate, then require the checkbox to be ticked.
        // The layout must contain R.id.checkbox, since it is dereferenced with !!. The fifth
        // argument is always an empty string, and the last is the device's
        // Settings.Secure.ANDROID_ID.
        hideKeyboard(activity)
        if (validate()) {
            if (checkBox!!.isChecked) {
                presenter.registerUser(mFullName, mobile, mPass, mEmail, "", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))

            }
            else  activity?.let {  it.alert(messageResId = R.string.message_note_register, buttonTextPositive = R.string.btn_close)}
        }
    }

    private fun validate(): Boolean {
        // If a field view is null, toString on the null text gives the string "null", so the blank
        // checks below do not catch it.
        mobile = edMobile?.text.toString()
        mPass = edPassword?.text.toString()
        mFullName = edFullName?.text.toString()
        mEmail = edEmail?.text.toString()

        // Only the first failing rule is reported. Its layout shows the error and the other three
        // layouts are cleared, in the order name, email, mobile, password.
        if (mFullName.isNullOrBlank()) {
            etFullNameLayout?.isErrorEnabled = true
            etFullNameLayout?.error = resources.getString(R.string.register_msg_name_empty)
            etEmailLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return  false
        }
        else if (mEmail.isNullOrBlank()) {
            etEmailLayout?.isErrorEnabled = true
            etEmailLayout?.error = resources.getString(R.string.forgot_msg_email)
            etFullNameLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return false
        }
        else if (!mEmail!!.isValidEmail()) {
            etEmailLayout?.isErrorEnabled = true
            etEmailLayout?.error = resources.getString(R.string.forgot_msg_email)
            etFullNameLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return false
        }
        else if (mobile.isNullOrBlank()) {
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error = resources.getString(R.string.login_msg_phone_empty)
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return  false
        }
        else if(!mobile!!.isValidPhone()){
            etMobileLayout?.isErrorEnabled = true
            etMobileLayout?.error = resources.getString(R.string.forgot_msg_phone_number)
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return  false
        }

        else if (mPass.isNullOrBlank()) {
            etPasswordLayout?.isErrorEnabled = true
            etPasswordLayout?.error = resources.getString(R.string.register_msg_pass_empty)
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            return  false
        }
        else if (mPass!!.length < 6) {
            etPasswordLayout?.isErrorEnabled = true
            etPasswordLayout?.error = resources.getString(R.string.login_msg_password_short)
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            return  false
        }
        else if (mPass!!.length > 16) {
            etPasswordLayout?.isErrorEnabled = true
            etPasswordLayout?.error = resources.getString(R.string.login_msg_password_long)
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            return  false
        }
        else {
            // All checks passed, so every error display is cleared before returning true.
            etFullNameLayout?.isErrorEnabled = false
            etEmailLayout?.isErrorEnabled = false
            etMobileLayout?.isErrorEnabled = false
            etPasswordLayout?.isErrorEnabled = false
            return true
        }
    }


    override fun onRegisterSuccess(response: CommonResponse?) {
        // Shows the server message with two buttons; close does nothing. The other button opens
        // VerifyCodeFragment in "register" mode with the mobile and password captured by the last
        // validate.
        activity?.let { it.confirmFull(messageResId = response?.mess.toString(), leftButtonText = resources.getString(R.string.btn_close), leftButtonAction = {}, rightButtonText = resources.getString(R.string.button_active), rightButtonAction = {
            FragmentUtils.showFragment(activity, VerifyCodeFragment.newInstance(TAG, mobile, mPass, "register", 0, 0), false, null, VerifyCodeFragment.TAG, false, null)
        }) }
    }

    /**
     * Called on the main thread by the event bus; a null event or login result leads to a null
     * access token being passed to the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FacebookLoginEvent?) {
       val accesstoken = event?.loginResult?.accessToken
        val request : GraphRequest = GraphRequest.newMeRequest(
                accesstoken,
                GraphRequest.GraphJSONObjectCallback { `object`, response ->
                    if (`object` != null)
                         `object`.get("email")
                    if (response != null)
                         response.jsonObject?.get("email")
                    // Called even when the object is null.
                    setTextFB(`object`)
                }
        )
        val parameters = Bundle()
        // Asks the Graph API for only id, name and email; executeAsync returns at once and the
        // callback runs when the response arrives.
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()

    }

    private fun setTextFB(obj : JSONObject?){
       // A null object gives the text "null", which is not empty, so that text is written into the
       // field. A missing key makes JSONObject.get throw JSONException.
       val checkNameFb = obj?.get("name").toString()
        if (checkNameFb.isNotEmpty()){
            edFullName?.setText(obj?.get("name").toString())
        }
       val checkEmailFb = obj?.get("email").toString()
        if (checkEmailFb.isNotEmpty()){
            edEmail?.setText(obj?.get("email").toString())
        }

    }

    override fun onDestroy() {
        // Releases the bus subscription made in initView, so no further events reach this
        // fragment.
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
