/*
 * Shows the driver's account screen: a header with avatar, name, plate and vehicle label, a list
 * of setting rows, an edit area and a sign-out button. Dagger injects the presenter and user
 * manager, so initializeDagger must run before anything touches those lateinit fields. The view
 * setup binds widgets and click listeners, then the data setup attaches the adapter and asks the
 * presenter for the setting rows and the account detail. Presenter callbacks fill the header and
 * cache the profile values. Taps push other fragments through FragmentUtils. Sign-out goes through
 * a confirm dialog, the presenter's logout call and a switch to LoginActivity.
 */
package net.pririvel.driver.view.account.accountdetail

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

import net.pririvel.commons.api.model.ItemSettingModel
import net.pririvel.commons.api.response.DriverInfoResponse
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.account.accountedit.AccountEditFragment
import net.pririvel.driver.view.account.adapter.ItemSettingAdapter
import net.pririvel.driver.view.account.adapter.SettingAccountList
import net.pririvel.driver.view.account.di.AccountModule
import net.pririvel.driver.view.account.di.DaggerAccountComponent
import net.pririvel.driver.view.captureimage.AddInfoFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.income.icomeone.IncomeFragment
import net.pririvel.driver.view.login.LoginActivity

/**
 * Acts as both the presenter's view and the click listener of the setting adapter.
 */
class AccountFragment : BaseAppFragment(), AccountContract.View,
    ItemSettingAdapter.OnItemSettingClick {

    @Inject
    lateinit var presenter: AccountPresenter

    @Inject
    lateinit var userManager: UserManager

    private var btSignOut: Button? = null
    private var llEditAccount: LinearLayout? = null
    private var rcView: RecyclerView? = null
    private var listAdapter: ItemSettingAdapter? = null
    private var ivAvatar: CircleImageView? = null
    /**
     * Cached from the latest successful detail response, together with fullname, email and tel,
     * and passed to AccountEditFragment; all stay null until the first response arrives.
     */
    private var avatar: String? = null
    private var tvName: TextView? = null
    private var ivLoaiXe: CircleImageView? = null
    private var tvBienSo: TextView? = null
    private var tvLoaiXe: TextView? = null
    private var fullname: String? = null
    private var email: String? = null
    private var tel: String? = null

    override fun getLayoutId() = R.layout.fragment_account_detail

    override fun getTitleResId() = R.string.title_account_detail


    override fun initializeDagger() {
        DaggerAccountComponent.builder()
            .appComponent(DriverApplication.instance.getAppComponent())
            .accountModule(AccountModule())
            .build()
            .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun initView() {
        btSignOut = rootView?.findViewById(R.id.tvButtonSignOut)
        llEditAccount = rootView?.findViewById(R.id.llEditAccount)
        ivAvatar = rootView?.findViewById(R.id.ivAvatar)
        tvName = rootView?.findViewById(R.id.tvName)
        ivLoaiXe = rootView?.findViewById(R.id.ivLoaiXe)
        tvBienSo = rootView?.findViewById(R.id.tvBienSo)
        tvLoaiXe = rootView?.findViewById(R.id.tvLoaiXe)
        // The listeners read the cached profile fields when a click happens, not when they are
        // registered, so the edit screen gets whatever the last response stored.
        onClick()
        //RecyclerView
        rcView = rootView?.findViewById(R.id.rcView)
        // The setting rows are a short list built locally, so a fixed-size RecyclerView is
        // acceptable here.
        rcView?.setHasFixedSize(true)
        rcView?.setLayoutManager(LinearLayoutManager(activity))
    }

    override fun initData() {
        // activity!! throws if the fragment is not attached when this runs.
        listAdapter = ItemSettingAdapter(activity!!)
        rcView?.setAdapter(listAdapter)
        listAdapter?.onItemClick = this
        // The setting list arrives synchronously through loadListSetting, while the account detail
        // comes back later on the main thread; a missing current user sends a null token.
        presenter.findSettingList()
        presenter.getAccountDetail(userManager.getCurrentUser()?.accessToken)
    }

    /**
     * Every field is read from the first element of data; the plate and the vehicle label go
     * straight to the views, and the other values are also cached for the edit screen.
     */
    override fun getAccountDetailSuccess(response: DriverInfoResponse) {
        avatar = response.data?.get(0)?.avatar
        fullname = response.data?.get(0)?.fullname
        email = response.data?.get(0)?.email
        tel = response.data?.get(0)?.username
        Glide.with(context!!).load(avatar).into(ivAvatar!!)
        tvName?.setText(response.data?.get(0)?.fullname)
        tvBienSo?.setText(response.data?.get(0)?.car_no)
        // Kotlin's equals on a nullable String returns false for null, so a null type or any value
        // other than "fixed" or "rent" leaves the label text unchanged.
        if (response.data?.get(0)?.type.equals("fixed")) {
            tvLoaiXe?.setText(getString(R.string.text_xe_khach))
        } else if (response.data?.get(0)?.type.equals("rent")) {
            tvLoaiXe?.setText(getString(R.string.text_xe_dich_vu))
        }

    }

    override fun loadListSetting(list: SettingAccountList?) {
        listAdapter?.loadInitialDataSet(list?.data)
    }

    // Ids match the items built in AccountPresenter.findSettingList
    override fun onItemSettingClick(item: ItemSettingModel?) {
        // A null item gives a null id, and any id without a branch matches nothing, so the tap
        // does nothing.
        val id = item?.id
        when (id) {
            0 ->
                FragmentUtils.pushFragment(
                    activity!!,
                    AddInfoFragment.newInstance(userManager.getCurrentUser()?.accessToken, "capnhat")
                )
            1 ->
                FragmentUtils.pushFragment(
                    activity!!,
                    HelpListFragment.newInstance("help")
                )
            3 ->
                FragmentUtils.pushFragment(
                    activity!!,
                    IncomeFragment.newInstance()
                )
            4 ->
                FragmentUtils.pushFragment(
                    activity!!,
                    ResetPassFragment.newInstance(1)
                )
        }
    }

    private fun onClick() {
        btSignOut?.setOnClickListener {
            logOutHandle()
        }
        llEditAccount?.setOnClickListener {
            FragmentUtils.pushFragment(
                activity!!,
                AccountEditFragment.newInstance(5, avatar, fullname, tel, email)
            )
        }
    }

    private fun logOutHandle() {
        // Shows a confirm dialog with no second text argument; only the accept callback acts, by
        // starting the presenter's logout, and the close callback is empty.
        activity.confirmFull(
            R.string.alert_ms_logout,
            null,
            R.string.button_accept,
            R.string.btn_close,
            {
                presenter.logOut()
            },
            {

            }
        )
    }

    override fun logOutSuccess(message: String?) {
        // A null message shows no toast.
        message?.let { activity.toast(it) }
        // Stored user info is cleared before LoginActivity starts, and the host activity is
        // finished so Back does not return to the signed-in screen.
        userManager.clearUserInfo()
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra(LoginContainerActivity.KEY_NEED_TIMER, false)
        startActivity(intent)
        activity!!.finish()
    }

    override fun showEmpty() {
    }

    /**
     * The presenter passes 0 for the account-detail request, which uses the home activity's
     * progress; any other type, such as 2 from logout, uses initialLoadingProgress.
     */
    override fun showProgress(type: Int?) {
        if (type == 0) homeActivity?.showProgress()
        else initialLoadingProgress()
    }

    /**
     * Both progress styles are cleared, whichever one was shown.
     */
    override fun hideProgress() {
        homeActivity?.hideProgress()
        initialResponseHandled()
    }

    override fun onError(message: String?) {
    }

    override fun onException(error: Exception?) {
    }

    /**
     * Requests the account detail again on every resume, so the header reflects the latest server
     * data after returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        presenter.getAccountDetail(userManager.getCurrentUser()?.accessToken)
    }

    override fun onTokenExpired() {

    }

    companion object {
        private var TAG: String = "AccountFragment"

        @JvmStatic
        public fun getTAG() = TAG
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }
}
