/*
 * Shows the driver's avatar, full name, mobile and email, and sends taps to per-field edit screens
 * or to avatar capture. Dagger injects the presenter and UserManager, and then the presenter is
 * attached. initView and onResume both request details with the current user's access token, so
 * the screen refreshes each time it returns to the front. getAccountEditDetailSuccess fills the
 * views from the first record and rebinds the row taps. updateImageSuccess stores the new image
 * URL for the current user and then shows a confirmation whose close action navigates back.
 */
package net.pririvel.driver.view.account.accountedit

import android.Manifest
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import javax.inject.Inject
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.api.response.UpdateImageRegisterResponse
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.PermissionUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.account.accountedit.di.AccountEditModule
import net.pririvel.driver.view.account.accountedititem.AccountEditItemFragment
import net.pririvel.driver.view.account.adapter.SettingAccountList
import net.pririvel.driver.view.account.di.DaggerAccountEditComponent
import net.pririvel.driver.view.captureimage.CaptureAvatarFragment

class AccountEditFragment : BaseAppFragment(), AccountEditContract.View {

    private var ivAvatar: CircleImageView? = null
    private var tvFullNameContent: TextView? = null
    private var tvMobileContent: TextView? = null
    private var tvEmailContent: TextView? = null
    private var rlFullName: RelativeLayout? = null
    private var rlMobile: RelativeLayout? = null
    private var rlEmail: RelativeLayout? = null
    /**
     * Filled from the latest detail response. The row listeners read them when clicked, not when
     * they are bound.
     */
    private var avatar: String? = null
    private var fullname: String? = null
    private var tel: String? = null
    private var email: String? = null
    /**
     * Stays 0 until handleArguments runs, and it chooses the toolbar title.
     */
    private var mKeyType: Int? = 0

    private var avatarFile: File? = null

    @Inject
    lateinit var presenter: AccountEditPresenter

    @Inject
    lateinit var userManager: UserManager

    companion object {
        @JvmStatic
        val TAG = "AccountEditFragment"
        /**
         * Bundle keys written by newInstance. In this class only KEY_TYPE is read back, in
         * handleArguments.
         */
        @JvmStatic
        val KEY_TYPE: String = "KEY_TYPE"
        @JvmStatic
        val AVATAR: String = "AVATAR"
        @JvmStatic
        val FULLNAME: String = "FULLNAME"
        @JvmStatic
        val TEL: String = "TEL"
        @JvmStatic
        val EMAIL: String = "EMAIL"
        private val REQUEST_CAMERA_PERMISSION = 1

        fun newInstance(
                keyType: Int?,
                avatar: String?,
                fullname: String?,
                tel: String?,
                email: String?): AccountEditFragment {
            val fragment = AccountEditFragment()
            val bundle = Bundle()
            // Every argument must be non-null, because each !! throws NullPointerException before
            // the bundle is complete.
            bundle.putInt(KEY_TYPE, keyType!!)
            bundle.putString(AVATAR, avatar!!)
            bundle.putString(FULLNAME, fullname!!)
            bundle.putString(TEL, tel!!)
            bundle.putString(EMAIL, email!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        // Null when no arguments bundle is set. A bundle without the key yields 0 from getInt.
        mKeyType = arguments?.getInt(KEY_TYPE)
    }

    override fun initView() {
        // The request goes out before the views are looked up, and its result arrives in
        // getAccountEditDetailSuccess.
        presenter.getAccountEditDetail(userManager.currentUser?.accessToken)
        ivAvatar = rootView?.findViewById(R.id.ivAvatar)
        tvFullNameContent = rootView?.findViewById(R.id.tvFullNameContent)
        tvMobileContent = rootView?.findViewById(R.id.tvMobileContent)
        tvEmailContent = rootView?.findViewById(R.id.tvEmailContent)
        rlFullName = rootView?.findViewById(R.id.rlFullName)
        rlMobile = rootView?.findViewById(R.id.rlMobile)
        rlEmail = rootView?.findViewById(R.id.rlEmail)
        //check permission
        ivAvatar?.setOnClickListener {
            // The capture screen opens only when PermissionUtils reports true for camera and
            // storage under request code 1. Otherwise this tap pushes nothing.
            if (hasPermission()) {
                FragmentUtils.pushFragment(activity, CaptureAvatarFragment.newInstance())
            }
        }
    }

    private fun hasPermission(): Boolean {
        return PermissionUtils.checkPermission(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                "Need camera permission to take picture",
                REQUEST_CAMERA_PERMISSION)
    }

    override fun initData() {
    }

    override fun onTokenExpired() {

    }

    override fun updateImageSuccess(response: UpdateImageRegisterResponse?) {
        // The URL comes from the first entry of data. An empty list leaves the user record and the
        // avatar unchanged, but the alert below still shows.
        if (response?.data?.isNotEmpty()!!) {
            with(userManager.currentUser!!) {
                avatar = response?.data?.first()?.img
                userManager.setUserInfo(this)
                Glide.with(activity).load(response?.data?.first()?.img).into(ivAvatar)
            }
        }

        // Closing the alert clears the home activity's listener first and then navigates back.
        activity.alert(R.string.msg_update_user_info_success, null, R.string.btn_close) {
            getHomeActivity()?.setOnActivityListener(null)
            getHomeActivity()?.onBackPressed()
        }
    }

    override fun onException(error: Exception?) {
    }

    override fun onError(message: String?) {
    }

    override fun showEmpty() {
    }

    override fun showProgress(type: Int?) {
        // Any type other than 0, including null, uses the fragment's initial loading state. Type 0
        // uses the home activity's progress indicator.
        if (type != 0) initialLoadingProgress() else getHomeActivity()?.showProgress()
    }

    override fun hideProgress() {
        getHomeActivity()?.hideProgress()
        // Both indicators are cleared because showProgress may have used either one.
        initialResponseHandled()
    }

    override fun loadListSetting(list: SettingAccountList?) {
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, for example after returning from an edit-item or
        // avatar-capture screen, so the labels show the saved values.
        presenter.getAccountEditDetail(userManager.currentUser?.accessToken)
    }

    override fun initializeDagger() {
        DaggerAccountEditComponent.builder().appComponent(DriverApplication.instance.getAppComponent()).accountEditModule(AccountEditModule()).build().inject(this)
    }

    override fun initializePresenter() {
        // presenter is lateinit, so initializeDagger must inject it first or this access throws.
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_account

    override fun getTitleResId(): Int =
            if (mKeyType == 5) R.string.title_account_edit else R.string.title_account_giayto

    override fun getAccountEditDetailSuccess(response: DriverInfoResponse) {
        val data = response.data
        // Only the first record is read. A null data list leaves all four fields null.
        avatar = data?.get(0)?.avatar
        fullname = data?.get(0)?.fullname
        tel = data?.get(0)?.username
        email = data?.get(0)?.email

        // A null avatar skips Glide, so the image already shown stays in place.
        if (avatar != null)
            Glide.with(context).load(avatar).into(ivAvatar)
        tvFullNameContent?.text = fullname
        tvMobileContent?.text = tel
        tvEmailContent?.text = email

        // Each row opens AccountEditItemFragment with a numeric key (0, 1 or 3) and a field value.
        // The listeners are rebound on every response.
        rlFullName?.setOnClickListener { tranferAccountEditItem(0, email) }
        rlMobile?.setOnClickListener { tranferAccountEditItem(1, tel) }
        rlEmail?.setOnClickListener { tranferAccountEditItem(3, fullname) }
    }

    fun tranferAccountEditItem(mKey: Int?, content: String?) {
        FragmentUtils.pushFragment(activity, AccountEditItemFragment.newInstance(mKey, content))
    }
}
