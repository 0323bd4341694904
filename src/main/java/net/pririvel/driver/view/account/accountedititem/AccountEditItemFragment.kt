/*
 * Lets the driver edit one account field, picked by an integer key in the fragment's arguments.
 * handleArguments reads the key and the stored content, initData sets the title and keyboard for
 * that key, and the update button passes the typed text to AccountEditItemPresenter. The presenter
 * answers through the View callbacks: a name or email update writes the returned profile into
 * UserManager and pops the screen, while a phone update opens VerifyCodeFragment with the typed
 * number. The fragment listens on the EventBus from initView until onDestroy so it can show
 * OnVerifyPhone results.
 */
package net.pririvel.driver.view.account.accountedititem

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.api.model.UserModel
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.bus.OnVerifyPhone
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.account.accountedititem.di.AccountEditItemModule
import net.pririvel.driver.view.account.accountedititem.di.DaggerAccountEditItemComponent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class AccountEditItemFragment : BaseAppFragment(), AccountEditItemContract.View {
    override fun onException(error: Exception?) {}
    companion object {
        @JvmStatic
        val TAG = "AccountEditItemFragment"
        @JvmStatic
        private val KEY_TYPE = "KEY_TYPE"
        @JvmStatic
        private val KEY_CONTENT = "KEY_CONTENT"

        /**
         * Both values go into the arguments bundle, and the !! operators throw if either is null,
         * so callers must always pass a key and content.
         */
        fun newInstance(keyType: Int?, content: String?): AccountEditItemFragment {
            val fragment = AccountEditItemFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, keyType!!)
            bundle.putString(KEY_CONTENT, content!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var presenter: AccountEditItemPresenter
    @Inject
    lateinit var userManager: UserManager
    private var edItemAccount: EditText? = null
    private var tvTitleItem: TextView? = null
    private var btnUpdate: Button? = null
    private var mKeyType: Int? = 0
    private var content: String? = null
    private var userModel: UserModel? = null

    override fun handleArguments(arguments: Bundle?) {
        // getInt yields 0 when KEY_TYPE is missing, so such a bundle opens the full-name editor;
        // with a null bundle both fields become null and no branch below matches.
        mKeyType = arguments?.getInt(KEY_TYPE)
        content = arguments?.getString(KEY_CONTENT)
    }

    override fun initView() {
        EventBusHelper.register(this)
        edItemAccount = rootView?.findViewById(R.id.edItemAccount)
        tvTitleItem = rootView?.findViewById(R.id.tvItemTitle)
        btnUpdate = rootView?.findViewById(R.id.btnUpdate)
        btnUpdate?.setOnClickListener {
            // Empty input stops here with a toast and sends no request; text made only of spaces
            // still passes this check.
            if(edItemAccount?.text == null || edItemAccount!!.text.toString().equals("")) {
                activity.toast("Bạn đang để trống")
                return@setOnClickListener
            }
            // 0: full name, 1: phone, 3: email
            when (mKeyType) {
                1 -> presenter.updateItemAccount(userManager.currentUser?.accessToken, mKeyType!!, edItemAccount!!.text.toString(), content)
                0 -> presenter.updateItemAccount(userManager.currentUser?.accessToken, mKeyType!!, edItemAccount!!.text.toString(), content)
                // For email the argument order flips: content goes into the presenter's third
                // parameter and the typed text into its email parameter, whereas keys 0 and 1 pass
                // the typed text third and content fourth. Any other key does nothing on click.
                3 -> presenter.updateItemAccount(userManager.currentUser?.accessToken, mKeyType!!, content, edItemAccount!!.text.toString())
                else -> {}
            }
        }
    }

    override fun initData() {
        // Key 1 gets a phone keypad, 0 a person-name keyboard and 3 an email keyboard; any other
        // key leaves the title and input type as the layout defines them.
        when (mKeyType) {
            1 -> {
                tvTitleItem?.text = "Điện thoại"
                edItemAccount?.inputType = InputType.TYPE_CLASS_PHONE
            }
            0 -> {
                tvTitleItem?.text = "Họ & tên"
                edItemAccount?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            }
            3 -> {
                tvTitleItem?.text = "Email"
                edItemAccount?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }
    }

    override fun updateItemAccountSuccess(response: DriverInfoResponse?) {
        activity.toast(response?.mess.toString())
        userModel = userManager.currentUser
        // Only the first entry of response.data is read. The current user object is changed in
        // place and saved through setUserInfo, and the !! throws if no user is logged in.
        userModel?.fullname = response?.data?.get(0)?.fullname
        userModel?.username = response?.data?.get(0)?.username
        userModel?.email = response?.data?.get(0)?.email
        userManager.setUserInfo(userModel!!)
        // Goes back to the previous screen once the new values are stored.
        fragmentManager.popBackStackImmediate()
    }

    override fun initializeDagger() {
        DaggerAccountEditItemComponent.builder()
            .appComponent(DriverApplication.instance.getAppComponent())
            .accountEditItemModule(AccountEditItemModule())
            .build().inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_item_account
    }

    override fun getTitleResId(): Int {
        return R.string.title_account_edit
    }

    /**
     * Type 0 uses the host activity's overlay, which is the value the presenter always requests;
     * other values fall back to the base fragment's initial loading view.
     */
    override fun showProgress(type: Int?) {
        when (type) {
            0 -> {
                getHomeActivity()?.showProgress()
            }
            else -> initialLoadingProgress()
        }
    }

    /**
     * Clears both kinds of progress, because the caller does not say which one was shown.
     */
    override fun hideProgress() {
        getHomeActivity()?.hideProgress()
        initialResponseHandled()
    }

    /**
     * Runs on the main thread while the fragment is registered, between initView and onDestroy;
     * only the event's message is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnVerifyPhone) {
        Timber.e("onEventMainThread " + event.response)
        activity.alert(event.response?.mess.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun showEmpty() {

    }

    override fun onTokenExpired() {
        getLoginContainerActivity()?.onTokenExpired()
    }

    /**
     * Reached only for key 1 after the phone request succeeds; the verification screen gets this
     * fragment's TAG and the typed number.
     */
    override fun updatePhoneSuccess() {
        FragmentUtils.pushFragment(activity, VerifyCodeFragment.newInstance(
            AccountEditItemFragment.TAG,
            edItemAccount?.text.toString(), "", "register", 1,1)
        )
    }

    override fun onError(message: String?) {
        // A null message is shown as the text "null", because toString on a null String? returns
        // that.
        activity.alert(message.toString())
    }

}
