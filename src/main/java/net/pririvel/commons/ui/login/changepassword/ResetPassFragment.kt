/*
 * Shows a change-password form with old, new and confirm fields, checks the input on the device
 * and passes the old and new passwords, plus a landing value, to an injected presenter.
 * BaseFragment hooks drive the setup: initializeDagger fills the presenter, setUpView finds the
 * views under rootView, handleArguments reads the landing value and initView wires the button and
 * the keyboard Done action to one request path. Results return through the View callbacks, where
 * an error shows an alert and success shows a message whose close button goes back. In onDestroy
 * the presenter is unsubscribed and detached.
 */
package net.pririvel.commons.ui.login.changepassword

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatEditText
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText

import javax.inject.Inject

import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.ui.login.changepassword.di.DaggerResetPassComponent
import net.pririvel.commons.ui.login.changepassword.di.ResetPassModule

/**
 * ResetPassFragment
 * Handle function of view Reset password inside.
 */
class ResetPassFragment : BaseFragment(), ResetPassContract.View {
    
    companion object {
        /**
         * Arguments are written and read through this constant, so its string value only has to
         * match itself.
         */
        @JvmStatic
        val KEY_LANDING_TYPE: String = "KEY_DATA_MANAGER"
        @JvmStatic
        val TAG: String = "ResetPassFragment"
        
        /**
         * The landing value travels in the arguments under KEY_LANDING_TYPE. handleArguments reads
         * it back and passes it to the presenter with every change request.
         */
        fun newInstance(landing: Int): ResetPassFragment {
            val fragmentResetPass = ResetPassFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_LANDING_TYPE, landing)
            fragmentResetPass.arguments = bundle
            return fragmentResetPass
        }
    }
    
    /**
     * Set by inject() in initializeDagger, so initializePresenter and every later use must come
     * after that call, or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: ResetPassPresenter
    
    var etOldPass: AppCompatEditText? = null
    var etNewPass: EditText? = null
    var etResetNewPass: EditText? = null
    var etOldPassLayout: TextInputLayout? = null
    var etNewPassLayout: TextInputLayout? = null
    var etResetNewPassLayout: TextInputLayout? = null
    var btnResetPass: Button? = null
    /**
     * Stays 0 when the fragment was created without newInstance arguments.
     */
    private var landingType = 0
    
    // Use these properties to get value of password at the anytime
    var mOldPass: String? = null
    var mNewPass: String? = null
    var mNewPassConfirm: String? = null
    
    override fun getLayoutId(): Int = R.layout.fragment_reset_pass
    
    override fun getTitleResId(): Int = R.string.title_fragment_reset_pass
    
    override fun initializePresenter() = presenter.attachView(this)
    
    override fun initializeDagger() {
        DaggerResetPassComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .resetPassModule(ResetPassModule())
                .build()
                .inject(this)
    }
    
    override fun setUpView() {
        super.setUpView()
        etOldPass = rootView?.findViewById(R.id.etOldPass)
        etNewPass = rootView?.findViewById(R.id.etNewPass)
        etResetNewPass = rootView?.findViewById(R.id.etResetNewPass)
        etOldPassLayout = rootView?.findViewById(R.id.etOldPassLayout)
        etNewPassLayout = rootView?.findViewById(R.id.etNewPassLayout)
        etResetNewPassLayout = rootView?.findViewById(R.id.etResetNewPassLayout)
        btnResetPass = rootView?.findViewById(R.id.btnResetPass)
    }
    
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        // getInt falls back to 0 for a missing key, and the elvis covers a null bundle, so
        // landingType is 0 in both cases.
        landingType = arguments?.getInt(KEY_LANDING_TYPE, 0) ?: 0
    }
    
    override fun initView() {
        // The button and the Done action both go through handleResetRequest, so they validate and
        // send the same way.
        btnResetPass?.setOnClickListener({ handleResetRequest() })
        
        etResetNewPass?.setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleResetRequest()
                true
            }
            else {
                false
            }
        })
        
    }
    
    override fun initData() {
    }
    
    override fun showProgress(type: Int?) {
        // Progress is shown by the host activity; with no baseActivity the call does nothing.
        baseActivity?.showProgress()
    }
    
    override fun hideProgress() {
        baseActivity?.hideProgress()
    }
    
    override fun showEmpty() {
    }
    
    override fun onError(message: String?) {
        activity?.let {
            // A null message becomes an empty string, so the alert still opens.
            it.alert(message = message.orEmpty(),
                    button2Title = getString(R.string.btn_close))
        }
    }
    
    override fun onException(error: Exception?) {
    }
    
    override fun onTokenExpired() {
    }
    
    override fun changePasswordSuccess(response: CommonResponse?) {
        // block2Func runs when the close button is tapped, and onBackPressed then leaves this
        // screen.
        activity.alert(message = R.string.msg_change_password_success,
                button2 = R.string.btn_close,
                block2Func = { baseActivity?.onBackPressed() })
    }
    
    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time: empty old, empty new, empty confirm, mismatch, then the length of old, new and
     * confirm, then new equal to old. Each failing branch first turns off the errors on all three
     * layouts and then turns on only its own. For example, old "abc12" with new and confirm
     * "secret12" passes the empty and match checks but fails the old length check, because 5 is
     * less than 6.
     */
    private fun validate(): Boolean {
        mOldPass = etOldPass?.text.toString()
        mNewPass = etNewPass?.text.toString()
        mNewPassConfirm = etResetNewPass?.text.toString()
        if (mOldPass.isNullOrBlank()) {
            etNewPassLayout?.isErrorEnabled = false
            etResetNewPassLayout?.isErrorEnabled = false
            etOldPassLayout?.isErrorEnabled = false
            etOldPassLayout?.isErrorEnabled = true
            etOldPassLayout?.error = resources.getString(R.string.login_msg_password_old_empty)
            return false
        }
        else if (mNewPass.isNullOrBlank()) {
            etNewPassLayout?.isErrorEnabled = false
            etResetNewPassLayout?.isErrorEnabled = false
            etOldPassLayout?.isErrorEnabled = false
            etNewPassLayout?.isErrorEnabled = true
            etNewPassLayout?.error = resources.getString(R.string.login_msg_password_new_empty)
            return false
        }
        else if (mNewPassConfirm.isNullOrBlank()) {
            etNewPassLayout?.isErrorEnabled = false
            etResetNewPassLayout?.isErrorEnabled = false
            etOldPassLayout?.isErrorEnabled = false
            etResetNewPassLayout?.isErrorEnabled = true
            etResetNewPassLayout?.error = resources.getString(R.string.login_msg_password_renew_empty)
            return false
        }
        else {
            // The comparison is exact and case-sensitive, so "Secret12" and "secret12" do not
            // match.
            if (!mNewPassConfirm.equals(mNewPass)) {
                etNewPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = true
                etResetNewPassLayout?.error = resources.getString(R.string.login_msg_password_not_match)
                return false
            }
            else if ((mOldPass as String).length < 6 || (mOldPass as String).length > 16) {
                etNewPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = true
                etOldPassLayout?.error = resources.getString(R.string.login_msg_password_long)
                return false
            }
            else if ((mNewPass as String).length < 6 || (mNewPass as String).length > 16) {
                etNewPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = false
                etNewPassLayout?.isErrorEnabled = true
                etNewPassLayout?.error = resources.getString(R.string.login_msg_password_long)
                return false
            }
            else if ((mNewPassConfirm as String).length < 6 || (mNewPassConfirm as String).length > 16) {
                etNewPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = true
                etResetNewPassLayout?.error = resources.getString(R.string.login_msg_password_long)
                return false
            }
            // This is reached only when all three lengths are in range, and it rejects a new
            // password that repeats the old one.
            if (mOldPass.equals(mNewPass)) {
                etNewPassLayout?.isErrorEnabled = false
                etResetNewPassLayout?.isErrorEnabled = false
                etOldPassLayout?.isErrorEnabled = false
                etNewPassLayout?.isErrorEnabled = true
                etNewPassLayout?.error = resources.getString(R.string.login_msg_password_news_old_match)
                return false
            }
        }
        // On success every field's error state is cleared, removing any message left from an
        // earlier attempt.
        etNewPassLayout?.isErrorEnabled = false
        etResetNewPassLayout?.isErrorEnabled = false
        etOldPassLayout?.isErrorEnabled = false
        return true
    }
    
    private fun handleResetRequest() {
        // The keyboard is hidden before validation, so it closes whether or not the request is
        // sent.
        activity.hideKeyboard()
        if (validate()) {
            val oldpass = etOldPass?.text.toString()
            val newpass = etNewPass?.text.toString()
            // Only the old and new passwords are sent; the confirmation is checked on the device
            // alone.
            presenter.changePasswordRequest(oldpass, newpass, landingType)
        }
    }
    
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the host's app bar gets this background and behaviour each
        // time the fragment returns.
        baseActivity?.appBarLayout?.setBackgroundResource(R.color.bg_app_base)
        baseActivity?.setBehavior(true)
    }
    
    override fun onDestroy() {
        // The presenter's subscriptions are stopped first and its view reference is dropped
        // second, both before the fragment's own destruction.
        presenter?.unSubscribe()
        presenter?.detachView()
        super.onDestroy()
    }
    
}
