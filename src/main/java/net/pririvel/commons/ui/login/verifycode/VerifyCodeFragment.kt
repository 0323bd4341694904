/*
 * Runs the one-time code screen: six single-character boxes collect the code, a 60-second
 * countdown gates the resend button, and VerifyCodePresenter sends the requests and answers
 * through the VerifyCodeContract.View callbacks below. Values packed by newInstance are read back
 * in handleArguments. setUpView finds the views, asks for a code at once when the screen was
 * opened from the sign-in screen, and starts the countdown. Each box's TextWatcher keeps one
 * character per box, moves focus and overflow digits along, and calls actionVerifyCode once the
 * six boxes join to six characters. The success callbacks stop the countdown, then go to sign-in,
 * the add-info screen, home, or back with an OnVerifyPhone event posted.
 */
package net.pririvel.commons.ui.login.verifycode

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UserInfoResponse
import net.pririvel.commons.api.response.VerifyResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.bus.OnVerifyPhone
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.ui.login.login.SignInFragment
import net.pririvel.commons.ui.login.verifycode.di.DaggerVerifyCodeComponent
import net.pririvel.commons.ui.login.verifycode.di.VerifyCodeModule
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.driver.view.captureimage.AddInfoFragment

class VerifyCodeFragment : BaseFragment(), VerifyCodeContract.View {

    /**
     * Set by initializeDagger; as a lateinit property, any read before that injection throws.
     */
    @Inject
    lateinit var presenter: VerifyCodePresenter
    /**
     * Sent as the verify type with every presenter request; stays "register" unless the arguments
     * carry LANDING_LOGIN.
     */
    private var verifyType = "register"
    private var mMobile: String? = null
    /**
     * Filled by actionVerifyCode with the joined six boxes and reused by verifyForgotSuccess as
     * the sign-in argument.
     */
    private var mCode: String? = null
    private var mPass: String? = null
    private var mPhoneType: Int? = null
    private var edOTP1: EditText? = null
    private var edOTP2: EditText? = null
    private var edOTP3: EditText? = null
    private var edOTP4: EditText? = null
    private var edOTP5: EditText? = null
    private var edOTP6: EditText? = null
    private var btnVerifyCode: Button? = null
    private var tvInfo: TextView? = null
    private var tvCode1: TextView? = null
    private var tvCode2: TextView? = null
    private var tvCode3: TextView? = null
    /**
     * Sent with every request; 0 sends a verified user to SignInFragment, any other value to
     * AddInfoFragment.
     */
    private var landingType = 0
    /**
     * Holds the running countdown; the success callbacks cancel it and set it back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Compared with SignInFragment.TAG in setUpView to decide whether a code is requested as soon
     * as the screen opens.
     */
    private var fragmentTranfer: String? = null

    /**
     * Bundle keys shared by newInstance, which writes them, and handleArguments, which reads them
     * back.
     */
    companion object {
        @JvmStatic
        val TAG_TRANFER = "FragmentTranfer"
        @JvmStatic
        val TEXT_MOBILE = "TEXT_MOBILE"
        @JvmStatic
        val TEXT_PASSWORD = "TEXT_PASSWORD"
        @JvmStatic
        val LANDING_LOGIN = "LANDING_LOGIN"
        @JvmStatic
        val LANDING_TYPE = "LANDING_TYPE"
        @JvmStatic
        val PHONE_TYPE = "PHONE_TYPE"
        @JvmStatic
        val TAG = "VerifyCodeFragment"

        fun newInstance(
            fragmentTranfer: String?,
            mobile: String?,
            pass: String?,
            landingLogin: String,
            landingType: Int?,
            phoneType: Int?
        ): VerifyCodeFragment {
            val fragment = VerifyCodeFragment()
            val args = Bundle()
            args.putString(TEXT_MOBILE, mobile)
            args.putString(LANDING_LOGIN, landingLogin)
            args.putString(TEXT_PASSWORD, pass)
            // A null phone type is stored as 1 and a null landing type as 0, so both keys always
            // hold ints.
            args.putInt(PHONE_TYPE, phoneType ?: 1)
            args.putInt(LANDING_TYPE, landingType ?: 0)
            args.putString(TAG_TRANFER, fragmentTranfer)
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // getString's default covers only a missing key; the elvis also covers a null bundle,
        // giving "register" either way.
        verifyType = arguments?.getString(LANDING_LOGIN, "register") ?: "register"
        mMobile = arguments?.getString(TEXT_MOBILE)
        mPass = arguments?.getString(TEXT_PASSWORD)
        landingType = arguments?.getInt(LANDING_TYPE, 0) ?: 0
        mPhoneType = arguments?.getInt(PHONE_TYPE, 1) ?: 1
        fragmentTranfer = arguments?.getString(TAG_TRANFER)
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the first box focus and toggles the soft keyboard; a null box is skipped by the
        // safe calls, but the keyboard toggle still runs.
        setFocusOnEditText(edOTP1)


        setupTextChangedListener(edOTP1)

        setupTextChangedListener(edOTP2)

        setupTextChangedListener(edOTP3)

        setupTextChangedListener(edOTP4)

        setupTextChangedListener(edOTP5)

        setupTextChangedListener(edOTP6)

        // A tap on any box goes through setRequestFocus, which decides which box actually gets the
        // focus.
        edOTP1?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP1)
            }
        })
        edOTP2?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP2)
            }
        })
        edOTP3?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP3)
            }
        })
        edOTP4?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP4)
            }
        })
        edOTP5?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP5)
            }
        })
        edOTP6?.setOnClickListener (object: View.OnClickListener{
            override fun onClick(it: View?) {
                setRequestFocus(edOTP6)
            }
        })
    }

    override fun setUpView() {
        super.setUpView()
        edOTP1 = getRootView()?.findViewById(R.id.edOTP1)
        edOTP2 = getRootView()?.findViewById(R.id.edOTP2)
        edOTP3 = getRootView()?.findViewById(R.id.edOTP3)
        edOTP4 = getRootView()?.findViewById(R.id.edOTP4)
        edOTP5 = getRootView()?.findViewById(R.id.edOTP5)
        edOTP6 = getRootView()?.findViewById(R.id.edOTP6)
        btnVerifyCode = getRootView()?.findViewById(R.id.btnVerifyCode)
        tvInfo = getRootView()?.findViewById(R.id.tvInfo)
        tvCode1 = getRootView()?.findViewById(R.id.tvCode1)
        tvCode2 = getRootView()?.findViewById(R.id.tvCode2)
        tvCode3 = getRootView()?.findViewById(R.id.tvCode3)
        tvCode1?.visibility = View.GONE
        tvCode2?.visibility = View.GONE
        tvCode3?.visibility = View.GONE

        // Coming from the sign-in screen, a fresh code is requested here; from anywhere else, a
        // code is assumed to have been sent already.
        if (fragmentTranfer == SignInFragment.TAG) {
            presenter.resendOTPCode(landingType, mMobile, verifyType)
        }
        handleCountDownTimer()
    }

    private fun handleCountDownTimer() {
        btnVerifyCode?.isEnabled = false
        tvInfo?.visibility = View.VISIBLE
        // set background color
        btnVerifyCode?.setBackgroundResource(R.color.bg_button_dark_blue_2)
        // 60 000 ms with 1 000 ms ticks: the label shows whole seconds left, for example 59 on the
        // first tick, and the resend button stays disabled until onFinish. A countdown still
        // running is cancelled first, so only one ever ticks.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            @SuppressLint("StringFormatInvalid")
            override fun onTick(millisUntilFinished: Long) {
                tvInfo?.text = getString(R.string.text_title_code, (millisUntilFinished / 1000).toString())

            }

            override fun onFinish() {
                tvInfo?.visibility = View.GONE
                btnVerifyCode?.isEnabled = true
                btnVerifyCode?.setBackgroundResource(R.color.bg_button_dark_blue)
            }
        }.start()
    }

    private fun setupTextChangedListener(editText: EditText?) {
        // Each box has its own pair, captured by the watcher: textAfter keeps the last single
        // character this box accepted, so the overflow branch can put it back.
        var textAfter = ""
        var textBefore = ""
        if (editText != null) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Every change first recolours all six boxes and moves the focus back to the
                    // last filled box, before the length checks below.
                    setBackgroundVerifyCode()
                    setForcusText()
                    if (p0.toString().isEmpty()) {
                        setForcusText()
                    } else if (p0.toString().length == 1) {
                        textAfter = p0.toString()
                        editText.setSelection(1)
                        if (editText == edOTP6) {
                            // The sixth box gets a one-character limit, so it never reaches the
                            // overflow branch once it holds a digit.
                            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                        }
                        // Example: boxes "1","2","3","4","5" and now "6" in the sixth join to
                        // "123456", length 6, so verification starts without a button press.
                        if (getTextVerifyCode().length == 6) {
                            actionVerifyCode()
                        }
                    } else {
                        // A second digit was typed: keep the first one here and pass the second on to the next empty box
                        editText.setText(textAfter)
                        textBefore = p0.toString().substring(1, 2)
                        // Setting textAfter above re-runs this watcher with one character,
                        // repeating the length-6 check; the box is then taken out of touch focus,
                        // so setText can skip it.
                        editText.isFocusableInTouchMode = false
                        // For "47", "7" goes to the next empty box that is not touch-focusable,
                        // whose own watcher may then complete the code.
                        setText(textBefore)
                    }
                }

            })
        }
    }

    private fun setFocusOnEditText(editText: EditText?) {
        editText?.isFocusableInTouchMode = true
        editText?.requestFocus()
        val input: InputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Opens the keyboard when the tapped box is null or not touch-focusable, then calls
     * requestFocus on every box that is not touch-focusable, in order edOTP1 to edOTP6.
     */
    private fun setRequestFocus(editText: EditText?) {
        var editTexts = mutableListOf<EditText?>(
            edOTP1, edOTP2, edOTP3, edOTP4, edOTP5, edOTP6
        )
        if (editText == null ||!editText.isFocusableInTouchMode) {
            val input: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            input.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        editTexts.filter { it == null || it?.isFocusableInTouchMode == false }.forEach {
            it?.requestFocus()
        }
    }


    /**
     * Fills only the first box that is empty and not touch-focusable, makes it touch-focusable and
     * focused, then stops; if no box qualifies, the character is dropped.
     */
    fun setText(text: String) {
        val editTexts = mutableListOf<EditText?>(
            edOTP1, edOTP2, edOTP3, edOTP4, edOTP5, edOTP6
        )
        for (editText in editTexts) {
            if (editText == null || editText.isFocusableInTouchMode || editText.text.toString().length != 0) continue
            editText.isFocusableInTouchMode = true
            editText.setText(text)
            editText.requestFocus()
            // The text is one character here, so position 1 puts the caret just after it.
            editText.setSelection(1)
            break
        }
    }

    fun setForcusText() {
        // Walked from the last box back: an empty box hands the focus to the box before it
        val editTexts = mutableListOf<EditText?>(
            edOTP6, edOTP5, edOTP4, edOTP3, edOTP2, edOTP1
        )
        // Example with boxes 1 and 2 filled: boxes 6, 5, 4 and 3 are empty in turn, each passing
        // the focus down and losing touch focus, so the focus ends on box 2, the last filled one.
        for (i in 0..editTexts.size - 2) {
            if (editTexts[i]?.text.toString().isEmpty()) {
                editTexts[i + 1]?.isFocusableInTouchMode = true
                editTexts[i + 1]?.requestFocus()
                editTexts[i + 1]?.isFocusable = true
                editTexts[i]?.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Filled boxes take the selected drawable and empty ones the plain drawable.
     */
    fun setBackgroundVerifyCode() {
        val editTexts = mutableListOf<EditText?>(
            edOTP1, edOTP2, edOTP3, edOTP4, edOTP5, edOTP6
        )
        for (i in editTexts.indices) {
            if (editTexts[i]?.text.toString().isEmpty()) editTexts[i]?.setBackgroundResource(R.drawable.background_verify_code) else editTexts[i]?.setBackgroundResource(
                R.drawable.background_verify_code_selected
            )
        }
    }


    /**
     * Joins the boxes in order 1 to 6; with one character per box the result has length 6.
     */
    fun getTextVerifyCode(): String {
        val editTexts = mutableListOf<EditText?>(
            edOTP1, edOTP2, edOTP3, edOTP4, edOTP5, edOTP6
        )
        var code = ""
        for (editText in editTexts) {
            code += editText?.text.toString()
        }
        return code
    }

    override fun initData() {

        // This button only requests a new code and restarts the countdown; verification starts
        // from the watchers through actionVerifyCode.
        btnVerifyCode?.setOnClickListener {
            activity?.let { hideKeyboard(it) }
            // A resend restarts the countdown straight away and does not wait for the server
            // reply; resendOTPSuccess then restarts it once more.
            presenter.resendOTPCode(landingType, mMobile, verifyType)
            handleCountDownTimer()
        }
    }

    fun actionVerifyCode() {
        activity?.let { hideKeyboard(it) }
        // Stored so that verifyForgotSuccess can pass the same code to signInUser.
        mCode = getTextVerifyCode()
        presenter.verifyCodeRequest(landingType, mMobile, mCode, verifyType, mPhoneType)
    }

    override fun verifyCodeSuccess(value: VerifyResponse?) {
        // Running onFinish directly hides the label and re-enables the button before the timer is
        // cancelled and dropped.
        countDownTimer?.onFinish()
        countDownTimer!!.cancel()
        countDownTimer = null
        // Example: landingType 0 goes to SignInFragment; 1 goes to AddInfoFragment with the access
        // token of the first item in the response data.
        if (landingType == 0) {
            FragmentUtils.replaceFragment(activity, SignInFragment.newInstance(landingType))
        } else {
            FragmentUtils.replaceFragment(
                activity,
                AddInfoFragment.newInstance(
                    value?.data?.get(0)?.accessToken, "dangky"
                )
            )
        }
    }

    override fun verifyForgotSuccess(value: UserInfoResponse?) {
        countDownTimer!!.cancel()
        countDownTimer = null
        // Signs in with the mobile number and the code just verified, not with mPass;
        // onSignSuccess then opens the home view.
        presenter.signInUser(mMobile, mCode, landingType)
    }

    override fun resendOTPSuccess(value: CommonResponse?) {
        // Tells the user that a new code was sent, then restarts the 60-second lockout of the
        // resend button.
        activity?.alert(getString(R.string.text_title_code_confirm), "", getString(R.string.btn_close))
        btnVerifyCode?.isEnabled = false
        btnVerifyCode?.setBackgroundColor(resources.getColor(R.color.dark_gray))
        handleCountDownTimer()
    }

    override fun onSignSuccess(response: UserInfoResponse?) {
        getLoginContainerActivity()?.goToHomeView()
    }

    override fun verifyPhoneDriverSuccess(response: DriverInfoResponse?) {
        countDownTimer!!.cancel()
        countDownTimer = null
        // The screen is popped first; OnVerifyPhone then carries the driver response to whichever
        // bus subscribers are listening.
        activity.onBackPressed()
        EventBusHelper.post(OnVerifyPhone(response))
    }

    override fun initializeDagger() {
        // Builds the component from the application's component and a new VerifyCodeModule, then
        // injects presenter into this fragment.
        DaggerVerifyCodeComponent.builder()
            .appComponent(BaseApplication.appComponent)
            .verifyCodeModule(VerifyCodeModule())
            .build()
            .inject(this)
    }

    override fun initializePresenter() {
        // Needs the injected presenter, so it can run only after initializeDagger.
        presenter.attachView(this)
    }

    override fun getLayoutId() = R.layout.fragment_verify_code

    override fun getTitleResId() = R.string.title_fragment_verify

    /**
     * The progress type is ignored; the login container activity shows its own indicator.
     */
    override fun showProgress(type: Int?) {
        getLoginContainerActivity()?.showProgress()
    }

    override fun hideProgress() {
        getLoginContainerActivity()?.hideProgress()
    }

    override fun onError(message: String?) {
        // A null message is shown as an empty alert title with a close button.
        activity?.alert(message ?: "", null, getString(R.string.btn_close))
    }

    override fun onException(error: Exception?) {

    }

    override fun showEmpty() {
    }

    override fun onTokenExpired() {

    }

    override fun onDestroy() {
        // The countdown ends with the screen; its ticks need the screen's resources.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Expands the container's app bar with animation and makes it visible whenever the screen
        // comes back.
        getLoginContainerActivity()?.appBarLayout?.setExpanded(true, true)
        getLoginContainerActivity()?.appBarLayout?.visibility = View.VISIBLE
    }
}
