/*
 * Shows either a web page or an HTML description in a WebView. newInstance stores the URL, title,
 * id and type in the arguments, and handleArguments reads them back under the same keys. When no
 * URL is given, initData asks the presenter for the issue detail by id and type, and
 * detailIssuesOK renders the decoded description as HTML. The presenter is injected in
 * initializeDagger and must be attached in initializePresenter before initData calls it.
 */
package net.pririvel.commons.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.response.ReasonListResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.decodeBase64
import net.pririvel.commons.ui.webview.di.DaggerWebViewComponent
import net.pririvel.commons.ui.webview.di.WebViewModule

class BaseWebViewFragment : BaseFragment(), WebViewContract.View {

    @Inject
    lateinit var presenter: WebViewPresenter
    /**
     * Blank or null selects the presenter request instead of a direct page load.
     */
    var webUrl: String? = null
    var title: String? = null
    /**
     * Stays 0 unless the arguments carry an id, since handleArguments reads it with a default of
     * 0.
     */
    var issueId: Int? = 0
    var type: String? = null
    /**
     * Null until setUpView finds it, and every use is null-safe, so earlier calls do nothing.
     */
    var webView: WebView? = null

    companion object {

        @JvmStatic
        val KEY_URL_WEBVIEW = "KEY_URL_WEBVIEW"

        @JvmStatic
        val KEY_TITLE_WEBVIEW = "KEY_TITLE_WEBVIEW"

        @JvmStatic
        val KEY_ID_WEBVIEW = "KEY_ID_WEBVIEW"

        @JvmStatic
        val KEY_TYPE_WEBVIEW = "KEY_TYPE_WEBVIEW"

        /**
         * Each value is stored under its own key, so callers must pass a URL or an id and type
         * that the presenter can look up.
         */
        fun newInstance(webUrl: String, title: String, id: Int, type: String): BaseWebViewFragment {
            val fragment = BaseWebViewFragment()
            val bundle = Bundle()
            bundle.putString(KEY_URL_WEBVIEW, webUrl)
            bundle.putString(KEY_TITLE_WEBVIEW, title)
            bundle.putInt(KEY_ID_WEBVIEW, id)
            bundle.putString(KEY_TYPE_WEBVIEW, type)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        webUrl = getArguments().getString(KEY_URL_WEBVIEW)
        title = getArguments().getString(KEY_TITLE_WEBVIEW)
        // A missing id reads as 0, so the presenter would then be asked for id "0".
        issueId = getArguments().getInt(KEY_ID_WEBVIEW, 0)
        type = getArguments().getString(KEY_TYPE_WEBVIEW)
    }

    override fun setUpView() {
        super.setUpView()
        // Stays null if the inflated layout has no view with this id.
        webView = rootView?.findViewById(R.id.webView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Settings only take effect if setUpView has already found the WebView.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        // Lets page scripts open windows without a user gesture.
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
    }

    override fun initData() {
        // The same call hideProgress makes, so the screen starts with no loading indicator while
        // the page or request takes over.
        initialResponseHandled()
        if (webUrl.isNullOrBlank()) {
            // An id of 5 is sent as "5"; the result arrives later through detailIssuesOK.
            presenter.callIssuesWebView(issueId.toString(), type)
            Log.e("", "HTML: webUrl.isNullOrBlank()")
        }
        else {
            Log.e("", "HTML: !webUrl.isNullOrBlank()")
            // Passing empty data makes loadDataWebView take its URL branch.
            loadDataWebView(webUrl, "")
        }
    }

    /**
     * A non-blank url argument loads the fragment's webUrl; otherwise the data is wrapped in a
     * minimal HTML page.
     */
    private fun loadDataWebView(url: String?, data: String?) {
        if (!url.isNullOrBlank()) {
            webView?.loadUrl(webUrl)
        } else {
            // With a null base URL, relative links in the description have no page to resolve
            // against.
            webView?.loadDataWithBaseURL(null, "<html><body>" + data + "</body></html>", "text/html; charset=UTF-8", "UTF-8", null)
        }
    }

    /**
     * Only the first entry's description is used; it arrives Base64-encoded and is decoded before
     * display. An empty list loads as a missing description.
     */
    override fun detailIssuesOK(response: ReasonListResponse?) {
        loadDataWebView("", response?.data?.firstOrNull()?.description?.decodeBase64() )
        Log.e("", "HTML: " + response?.data?.firstOrNull()?.description?.decodeBase64())
    }

    /**
     * Maps the title string back to its resource by comparing against each localized string; a
     * title matching none of them exactly in the current locale, or none at all, gives no title.
     */
    override fun getTitleResId(): Int {
        // Used to pick the toolbar title as a resource id rather than the raw string.
        when (title) {
            getString(R.string.policy_cancel_ticket_tittle) -> return R.string.policy_cancel_ticket_tittle
            getString(R.string.rule_transport_tittle) -> return R.string.rule_transport_tittle
            getString(R.string.pay_method_url_tittle) -> return R.string.pay_method_url_tittle
            getString(R.string.note_register_tittle) -> return R.string.note_register_tittle
            getString(R.string.tittle_register_driver) -> return R.string.tittle_register_driver
            getString(R.string.q_a_url_tittle) -> return R.string.q_a_url_tittle
            getString(R.string.about_us_url_tittle) -> return R.string.about_us_url_tittle
            getString(R.string.tittle_contact_us) -> return R.string.tittle_contact_us
            getString(R.string.title_get_juridical) -> return R.string.title_get_juridical
            else -> return 0
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_webview

    override fun showProgress(type: Int?) {
        initialLoadingProgress()
    }

    override fun hideProgress() {
        initialResponseHandled()
    }

    override fun onError(message: String?) {
        // A null message still shows the alert, with empty text and only a close button.
        activity?.apply { this.alert(message = message ?: "", negative = getString(R.string.btn_close)) }
    }

    override fun onException(error: Exception?) {
    }

    override fun showEmpty() {
    }

    override fun onTokenExpired() {

    }

    override fun initializeDagger() {
        DaggerWebViewComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .webViewModule(WebViewModule())
                .build().inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an app bar collapsed or hidden by another screen is expanded
        // with animation and shown again.
        loginContainerActivity?.appBarLayout?.setExpanded(true, true)
        loginContainerActivity?.appBarLayout?.visibility = View.VISIBLE
    }
}
