/*
 * Shows one notification's detail, with the banner hidden and the title and HTML-rendered
 * description taken from the first item of a news response. The fragment reads its two ids from
 * arguments, injects its presenter through Dagger and attaches itself. It then asks for the detail
 * of idReason. The presenter answers through requestNewsSuccess, onError and the progress hooks.
 * initializePresenter must run after initializeDagger, because presenter is lateinit and stays
 * unset until inject.
 */
package net.pririvel.user.view.notificationdetail

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import net.pririvel.commons.api.response.NewsListResponse
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.decodeBase64
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.base.BaseAppFragment
import net.pririvel.user.view.notificationdetail.di.DaggerNotificationDetailComponent
import net.pririvel.user.view.notificationdetail.di.NotificationDetailModule

class NotificationDetailFragment : BaseAppFragment(), NotificationDetailContract.View {

    private var ivBanner: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvDetail: TextView? = null
    /**
     * Both ids stay 0 until handleArguments runs. After that they are null only when there is no
     * arguments bundle, and a missing key reads as 0.
     */
    private var idTitle: Int? = 0
    private var idReason: Int? = 0

    @Inject
    lateinit var presenter: NotificationDetailPresenter

    companion object {
        private var ID_TITLE = "ID_TITLE"
        private var ID_REASON = "ID_REASON"
        /**
         * idType is stored under ID_TITLE and later drives getTitleResId, while idReason is the id
         * sent to the presenter.
         */
        fun newInstance(idType: Int, idReason: Int): NotificationDetailFragment {
            val fragment = NotificationDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ID_TITLE, idType)
            bundle.putInt(ID_REASON, idReason)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        idTitle = arguments?.getInt(ID_TITLE)
        idReason = arguments?.getInt(ID_REASON)
    }

    override fun requestNewsSuccess(response: NewsListResponse?) {
        ivBanner?.visibility = android.view.View.GONE
        // Only the first entry of data is shown; if response or data is null, the title becomes
        // null.
        tvTitle?.text = response?.data?.get(0)?.title
        // From API 24 the overload with flags is used in compact mode; older versions use the
        // deprecated one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDetail?.text = Html.fromHtml(response?.data?.get(0)?.description?.decodeBase64(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            tvDetail?.text = Html.fromHtml(response?.data?.get(0)?.description?.decodeBase64())
        }
    }

    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onError(message: String?) {
        activity.alert(message.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification_detail
    }

    override fun onException(error: Exception?) {
    }

    override fun showEmpty() {

    }

    override fun getTitleResId(): Int {
        // Only the three known string resource ids pass through. Any other stored value, including
        // 0 when no argument was given, shows the notification title.
        return when (idTitle) {
            R.string.notification -> R.string.notification
            R.string.qa -> R.string.qa
            R.string.coupon -> R.string.coupon
            else -> {
                R.string.notification
            }
        }
    }

    override fun onTokenExpired() {
        getHomeActivity()?.onTokenExpired()
    }

    override fun initView() {
        ivBanner = rootView?.findViewById(R.id.ivBanner)
        tvTitle = rootView?.findViewById(R.id.tvTitle)
        tvDetail = rootView?.findViewById(R.id.tvDetail)
    }

    override fun initData() {
        presenter.getDataDetailNews(idReason)
    }

    override fun initializeDagger() {
        DaggerNotificationDetailComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .notificationDetailModule(NotificationDetailModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

}
