/*
 * Invite-friend screen: it shows the user's invite code with a copy button, two share buttons that
 * send the invite text, and a list whose row clicks send reminders. Dagger supplies the presenter,
 * and this fragment attaches itself to it. initData asks the presenter to load, and
 * getDataAddFriendSuccess then fills the list, the code and the share text. Reminder results
 * arrive through getRemindAddFriendSuccess, and failures reach onError or onTokenExpired.
 */
package net.pririvel.driver.view.income.addfriend

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.ClipboardManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.robertsimoes.shareable.Shareable
import javax.inject.Inject
import net.pririvel.commons.api.model.AddFriendModel
import net.pririvel.commons.api.model.ItemAddFriendModel
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.driver.view.income.addfriend.adapter.AddFriendAdapter
import net.pririvel.driver.view.income.addfriend.di.AddFriendModule
import net.pririvel.driver.view.income.addfriend.di.DaggerAddFriendComponent

class AddFriendFragment : BaseAppFragment(), AddFriendContract.View, AddFriendAdapter.SetOnItemClick {

    /**
     * Fetched from the system service on each copy click and then used to set the clipboard text.
     */
    private var myClipboard: ClipboardManager? = null
    private var listAdapter: AddFriendAdapter? = null
    private var rcView: RecyclerView? = null
    private var tvCode: TextView? = null
    private var btnCopy: TextView? = null
    private var rlShareSocial: RelativeLayout? = null
    private var rlShareContract: RelativeLayout? = null
    /**
     * Share message from the last loaded data; it stays null until getDataAddFriendSuccess runs,
     * so sharing before then passes a null message.
     */
    private var invitetxtAd: String? = null

    @Inject
    lateinit var presenter: AddFriendPresenter

    @Inject
    lateinit var userManager: UserManager

    companion object {
        fun newInstance(): AddFriendFragment {
            return AddFriendFragment()
        }
    }

    /**
     * The type argument is ignored, so every progress request shows the same loading indicator.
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
        activity.alert(message.toString())
    }

    override fun showEmpty() {

    }

    /**
     * Delegates to the hosting login container; if there is none, the call does nothing.
     */
    override fun onTokenExpired() {
        loginContainerActivity?.onTokenExpired()
    }

    @SuppressLint("StringFormatInvalid")
    override fun initView() {
        btnCopy?.setOnClickListener {
            myClipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever tvCode shows, which is the invite code once the data has loaded.
            val text = tvCode?.text.toString()
            myClipboard?.text = text
            activity.toast("Sao chép mã $text thành công")
        }
        rlShareContract?.setOnClickListener {
            // Both share buttons send invitetxtAd with an empty URL; this one also passes channel
            // 7 to the builder.
            val shareInstance = Shareable.Builder(activity)
                    .message(invitetxtAd)
                    .socialChannel(7)
                    .url("")
                    .build()
            shareInstance.share()
        }
        rlShareSocial?.setOnClickListener {
            val shareInstance = Shareable.Builder(activity)
                    .message(invitetxtAd)
                    .url("")
                    .build()
            shareInstance.share()
        }
        listAdapter = AddFriendAdapter(activity)
        rcView?.adapter = listAdapter
        // Row clicks reach setOnItemClick through this registration.
        listAdapter?.onItemClick = this
    }

    override fun setUpView() {
        super.setUpView()
        rlShareSocial = rootView?.findViewById(R.id.rlShareSocial)
        rlShareContract = rootView?.findViewById(R.id.rlShareContract)
        tvCode = rootView?.findViewById(R.id.tvCode)
        btnCopy = rootView?.findViewById(R.id.btnCopy)
        rcView = rootView?.findViewById(R.id.rcView)
        rcView?.setHasFixedSize(true)
        rcView?.layoutManager = LinearLayoutManager(activity)
        rcView?.isNestedScrollingEnabled = false
    }

    override fun initData() {
        presenter.getDataAddFriend()
    }

    /**
     * Must run before initializePresenter and initData, because presenter and userManager are
     * lateinit and reading them before injection throws UninitializedPropertyAccessException.
     */
    override fun initializeDagger() {
        DaggerAddFriendComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .addFriendModule(AddFriendModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        // After attaching, the presenter's view?. callbacks reach this fragment.
        presenter.attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_friend
    }

    /**
     * With null data the adapter receives null items, and both the code text and invitetxtAd
     * become null.
     */
    override fun getDataAddFriendSuccess(data: AddFriendModel?) {
        listAdapter?.loadInitialDataSet(data?.item)
        tvCode?.text = data?.code
        invitetxtAd = data?.invitetxtAd
    }

    override fun getTitleResId(): Int {
        return R.string.title_add_friend
    }

    override fun setOnItemClick(item: ItemAddFriendModel?) {
        // A null item sends the reminder request with a null driver ID.
        presenter.sendAddFriend(item?.driverID)
    }

    override fun getRemindAddFriendSuccess(mess: String) {
        activity?.alert(mess)
    }

}
