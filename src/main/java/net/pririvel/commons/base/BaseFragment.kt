/*
 * Wraps each subclass layout in a shared frame that also holds loading, network-error and
 * empty-state views, and shows one of these while hiding the rest. onCreate runs the injection and
 * presenter hooks, then the argument, saved-state and extras hooks. onCreateView inflates the
 * frame once and reuses it while the fragment lives, then runs setUpView, initView and initData in
 * that order. Fragments that lack the CommonNetworkLoadingAndErrorHandling marker start with their
 * content showing, and handleErrorResponse turns request failures into a CommonErrorDialog.
 */
package net.pririvel.commons.base

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.gson.Gson

import net.pririvel.commons.R
import net.pririvel.commons.api.response.CommonResponse
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.commons.extensions.hideKeyboard
import net.pririvel.commons.extensions.setUpTouchOutSideToHideKeyboard
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.NetworkUtils

import timber.log.Timber

abstract class BaseFragment : Fragment(), MVPView {

    /**
     * onResume checks this flag; reInitData sets it to true when the fragment is not visible so
     * the reload waits for a later resume, and sets it to false once the reload runs.
     */
    private var reInitDataOnResume: Boolean = false
    /**
     * onCreateView returns this cached frame while it is non-null, and only onDestroy clears it.
     */
    protected var rootView: ViewGroup? = null

    var initialProgressBar: View? = null

    var initialNetworkError: View? = null

    var initialEmptyList: View? = null

    var fragmentViewParent: ViewGroup? = null

    var btnReload: Button? = null

    var tvEmptyText: TextView? = null

    /**
     * Zero means no title has been resolved yet, so getTitleString asks getTitleResId again.
     */
    private var titleResId: Int = 0
    private var titleString: String? = null

    protected abstract fun initializeDagger()
    protected abstract fun initializePresenter()
    protected abstract fun initData()
    protected abstract fun initView()

    var errorDialog: CommonErrorDialog? = null

    /**
     * Marker for fragments that handle the initial loading, network error and empty states themselves
     */
    interface CommonNetworkLoadingAndErrorHandling

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * handleExtras reads the host activity's intent, so these hooks depend on the fragment being
     * attached at this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("Lifecycle onCreate " + javaClass.simpleName)
        initializeDagger()
        initializePresenter()

        handleArguments(arguments)
        handleSavedInstanceState(savedInstanceState)
        handleExtras(activity.intent.extras)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.i("Lifecycle onCreateView " + javaClass.simpleName)
        // Reusing the cached frame means a recreated view keeps its old widgets, and initView and
        // initData do not run again.
        return rootView ?: createRootView(inflater, container)
    }

    private fun createRootView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // The shared frame is inflated without attaching because the fragment manager adds the
        // returned view to the container.
        rootView = inflater?.inflate(R.layout.fragment_base, container, false) as ViewGroup
        fragmentViewParent = rootView?.findViewById(R.id.layout_content)
        // The subclass layout goes inside layout_content, so fragmentViewParent is the view that
        // stands for the content state.
        fragmentViewParent?.addView(inflater!!.inflate(getLayoutId(), container, false))

        initialProgressBar = rootView?.findViewById(R.id.layout_loading)
        initialNetworkError = rootView?.findViewById(R.id.layout_error)
        initialEmptyList = rootView?.findViewById(R.id.layout_empty)

        // This runs before the subclass hooks, so a fragment without the marker shows its content
        // unless initData switches the state itself.
        bypassCommonNetworkLoadingIfNecessary()

        setUpView()
        initView()
        initData()
        setUpTouchOutSideToHideKeyboard(activity, rootView)

        return rootView
    }

    private fun bypassCommonNetworkLoadingIfNecessary() {
        if (this !is BaseFragment.CommonNetworkLoadingAndErrorHandling) {
            initialResponseHandled()
        }
    }

    /**
     * Called on create, some data should be passed in arguments
     * Default: empty method
     */
    open fun handleArguments(arguments: Bundle?) {

    }

    /**
     * Called on create, handle [savedInstanceState]
     * Default: empty method
     */
    open fun handleSavedInstanceState(savedInstanceState: Bundle?) {

    }

    /**
     * Called on create, from extras from [Activity]
     * Default: empty method
     */
    open fun handleExtras(extras: Bundle?) {

    }

    /**
     * This sets visibilities directly instead of calling showAndHideOthers, so the empty-list view
     * keeps whatever state it had.
     */
    private fun reInitData() {
        if (isVisible) {
            reInitDataOnResume = false
            initialProgressBar?.setVisibility(View.VISIBLE)
            initialNetworkError?.setVisibility(View.GONE)
            fragmentViewParent?.setVisibility(View.GONE)

            initData()
        } else {
            reInitDataOnResume = true
        }
    }

    override fun onDestroy() {
        // Clearing the cache makes the next onCreateView inflate a new frame and run the init
        // hooks again.
        rootView = null
        fragmentViewParent = null
        hideKeyboard(activity)
        Timber.i("Lifecycle onDestroy " + javaClass.simpleName)
        super.onDestroy()
    }

    override fun onDestroyView() {
        Timber.i("Lifecycle onDestroyView " + javaClass.simpleName)
        hideKeyboard(activity)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        setTitle()

        // This only runs a reload that reInitData deferred while the fragment was hidden.
        if (reInitDataOnResume)
            reInitData()
    }

    private fun setTitle() {
        // set fragment title for parent activity
        if (activity is AppCompatActivity) {
            // A null result is shown as an empty title, so the activity does not keep the previous
            // fragment's title.
            titleString = getTitleString(false)
            if (titleString != null) {
                (activity as AppCompatActivity).supportActionBar?.title = titleString
            } else {
                (activity as AppCompatActivity).supportActionBar?.title = ""
            }
        }
    }

    private fun showAndHideOthers(target: View?) {
        showOrHide(initialProgressBar, target)
        showOrHide(initialNetworkError, target)
        showOrHide(initialEmptyList, target)
        showOrHide(fragmentViewParent, target)
    }

    /**
     * The views are compared by reference, so a null target hides all four views.
     */
    private fun showOrHide(subject: View?, target: View?) {
        subject?.apply {
            subject.visibility = if (subject == target) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * should be called on [initData]
     */
    protected fun showInitialLoadingProgress() {
        showAndHideOthers(initialProgressBar)
    }

    protected fun initialLoadingProgress() {
        showAndHideOthers(initialProgressBar)
    }

    protected fun initialNetworkError() {
        showAndHideOthers(initialNetworkError)
    }

    protected fun initialEmptyList() {
        showAndHideOthers(initialEmptyList)
    }

    protected fun initialResponseHandled() {
        showAndHideOthers(fragmentViewParent)
    }

    /**
     * @return string resource id or 0 if fragment have no title
     */
    open fun getTitleResId(): Int {
        return 0
    }

    open fun getEmptyTextResId(): Int {
        return 0
    }

    /**
     * if you should override [getTitleResId] for returning dynamic title
     * @param isFromActivity is true if this function is called from parent activity
     * @return fixed titleString
     */
    private fun getTitleString(isFromActivity: Boolean): String? {
        // If getTitleResId returns 0, the cache stays 0 and is checked again on every setTitle
        // call.
        if (titleResId == 0) {
            titleResId = getTitleResId()
        }
        // Only positive ids are loaded; for example, 0 with isFromActivity false gives null, which
        // setTitle shows as an empty title.
        return if (titleResId > 0) {
            getString(titleResId)
        } else if (isFromActivity) {
            ""
        } else {
            null
        }
    }

    /**
     * Passing 0 makes getTitleString fall back to getTitleResId on the next call.
     */
    fun updateTitle(resId: Int) {
        titleResId = resId
        setTitle()
    }

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    fun getLoginContainerActivity(): LoginContainerActivity? {
        return activity as? LoginContainerActivity
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getLoginContainerActivity
     * function declared above.
     */
    val loginContainerActivity: LoginContainerActivity? @JvmName("loginContainerActivity") get() = getLoginContainerActivity()

    /**
     * The rootView property already produces a JVM getter named getRootView, so this function
     * needs a different JVM name.
     */
    @JvmName("rootViewOrNull") protected fun getRootView() = rootView

    open fun setUpView() {
        btnReload = rootView?.findViewById(R.id.initialReloadButton)
        // The reload button retries by showing the progress view and calling initData again;
        // initData then has to switch to a result state.
        btnReload?.setOnClickListener {
            showAndHideOthers(initialProgressBar)
            initData()
        }
        tvEmptyText = rootView?.findViewById(R.id.tv_empty_text)
        // Zero keeps the text that the layout defines.
        if (getEmptyTextResId() != 0) {
            tvEmptyText?.setText(getEmptyTextResId())
        }
    }

    open fun setEmptyText(message: String?) {
        tvEmptyText?.text = message
    }

    @SuppressLint("MissingPermission")
    private fun isNetworkConnected(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The device counts as connected only when an active network exists and reports both
        // available and connected.
        return ((connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo.isAvailable
                && connectivityManager.activeNetworkInfo.isConnected))
    }

    /**
     * Connection and timeout failures show the dialog built with 0. Other failures have their
     * error body parsed as a CommonResponse, whose message and title fill the dialog.
     */
    protected fun handleErrorResponse(volleyError: Exception?, fragmentTag: String) {

        // The previous dialog is dismissed first, so repeated failures leave one dialog open.
        DialogUtils.dismissQuietly(errorDialog)

        when (volleyError) {
            is NoConnectionError, is TimeoutError -> {
                errorDialog = CommonErrorDialog.newInstance(0,fragmentTag)
                DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
            }
            else -> {
                val jsonError = NetworkUtils.getErrorMessage(volleyError as? VolleyError)
                try {
                    val gson = Gson()
                    val errorResponse = gson.fromJson(jsonError, CommonResponse::class.java)

                    // A null message becomes an empty string; any exception thrown in this block,
                    // including a failed parse, moves to the catch branch.
                    errorDialog = CommonErrorDialog.newInstance(errorResponse.mess ?: "", errorResponse.title,fragmentTag)
                    DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
                } catch (e: Exception) {
                    // Non-JSON or failed parsing is logged and shows the general error dialog.
                    Timber.e("not a json error message: " + jsonError)
                    errorDialog = CommonErrorDialog.newInstance(0,fragmentTag)
                    DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
                }
            }
        }
    }
}
