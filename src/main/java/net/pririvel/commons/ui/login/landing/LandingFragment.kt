/*
 * Landing screen shared by the user app (landingType 0) and the driver app, showing a logo plus
 * login and sign-up buttons. On each resume, if the container's GPS check passes, it asks
 * LandingPresenter for version settings. The success callbacks compare the installed version with
 * the server's: either they continue via onTimerFinish, which goes home for a stored user or
 * otherwise reveals the action buttons, or they show an update-or-exit dialog. OnRetryClick events
 * carrying this TAG rerun the requests. initializeDagger must fill landingPresenter before
 * initializePresenter attaches the view.
 */
package net.pririvel.commons.ui.login.landing

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import javax.inject.Inject
import net.pririvel.commons.BaseApplication
import net.pririvel.commons.R
import net.pririvel.commons.api.model.VersionModel
import net.pririvel.commons.api.response.VersionDriverResponse
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.base.CommonErrorDialog
import net.pririvel.commons.bus.OnRetryClick
import net.pririvel.commons.extensions.confirmFull
import net.pririvel.commons.extensions.toVersionNumber
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.ui.login.landing.di.DaggerLandingComponent
import net.pririvel.commons.ui.login.login.SignInFragment
import net.pririvel.commons.ui.login.register.RegisterFragment
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOneFragment
import net.pririvel.commons.util.DialogUtils
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class LandingFragment : BaseFragment(), LandingContract.View {

    @Inject
    lateinit var landingPresenter: LandingPresenter
    /**
     * Read in onTimerFinish: a stored current user skips the buttons and goes straight to the home
     * view.
     */
    @Inject
    lateinit var userManager: UserManager

    // 0 is the user app, any other value the driver app
    private var landingType: Int = 0

    private var ivImageLogo: ImageView? = null

    private var btnLogIn: Button? = null
    private var btnSignUp: Button? = null
    private var viewSpace: View? = null
    private var layoutAction: View? = null
    private var needTimer = true

    /**
     * Each view may be null if its id is absent from the layout, which is why the rest of the
     * class reaches them through ?. calls.
     */
    override fun setUpView() {
        super.setUpView()
        ivImageLogo = rootView?.findViewById(R.id.ivImageLogo)
        btnLogIn = rootView?.findViewById(R.id.tvButtonLogIn)
        btnSignUp = rootView?.findViewById(R.id.tvButtonSignUp)
        layoutAction = rootView?.findViewById(R.id.layout_login_action)
        viewSpace = rootView?.findViewById(R.id.layout_login_space)
    }

    /**
     * Registers on the event bus here and unregisters only in onDestroy, so retry events are also
     * delivered while the fragment is paused.
     */
    override fun initView() {
        EventBusHelper.register(this)
        if (landingType == 0) {
            ivImageLogo?.setImageResource(R.drawable.home_logo)

        } else {
            ivImageLogo?.setImageResource(R.drawable.driver_home_logo)
        }

        btnLogIn?.setOnClickListener {
            FragmentUtils.pushFragment(activity, SignInFragment.newInstance(landingType))
        }
        // Type 0 opens the single RegisterFragment; any other type starts the driver flow at
        // RegisterStepOneFragment.
        btnSignUp?.setOnClickListener {
            if (landingType == 0) {
                FragmentUtils.pushFragment(activity, RegisterFragment.newInstance())
            } else {
                FragmentUtils.pushFragment(activity, RegisterStepOneFragment.newInstance())
            }
        }
    }

    /**
     * initialResponseHandled also runs from hideProgress, once per finished request.
     */
    override fun initData() {
        initialResponseHandled()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun initializeDagger() {
        DaggerLandingComponent.builder()
                .appComponent(BaseApplication.appComponent)
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        landingPresenter.attachView(this)
    }

    /**
     * A missing bundle or key falls back to the user app (0) and needTimer true; newInstance(1,
     * false) yields the driver app with needTimer false.
     */
    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        landingType = arguments?.getInt(KEY_LANDING_TYPE, 0) ?: 0
        needTimer = arguments?.getBoolean(KEY_NEED_TIMER, true) ?: true
    }


    override fun getLayoutId(): Int = R.layout.activity_splash

    /**
     * The requested type is ignored; the container always receives 1.
     */
    override fun showProgress(type: Int?) {
        loginContainerActivity?.showProgress(1)
    }

    override fun hideProgress() {
        loginContainerActivity?.hideProgress()
        initialResponseHandled()
    }

    /**
     * The base handler gets TAG so any dialog it raises can be matched by onEventMainThread.
     */
    override fun onException(error: Exception?) {
        handleErrorResponse(error, TAG)
        loginContainerActivity?.hideProgress()
    }

    override fun onTokenExpired() {
    }

    /**
     * A failed settings call still continues through onTimerFinish, so the message is not shown
     * and the user is not held on this screen.
     */
    override fun onError(message: String?) {
        loginContainerActivity?.hideProgress()
        onTimerFinish()
    }

    /**
     * Dismissing the previous dialog first keeps a single CommonErrorDialog on screen; the TAG
     * given here is what onEventMainThread compares event.tag against.
     */
    override fun showEmpty() {
        DialogUtils.dismissQuietly(errorDialog)
        errorDialog = CommonErrorDialog.newInstance(0, TAG)
        DialogUtils.showSimply(errorDialog, activity, CommonErrorDialog.TAG)
    }

    /**
     * The requests run on every resume, so coming back from GPS settings or the store repeats the
     * version check.
     */
    override fun onResume() {
        super.onResume()
        loginContainerActivity?.appBarLayout?.setExpanded(false, true)
        loginContainerActivity?.appBarLayout?.visibility = View.GONE
        // A null container compares as not true and takes the GPS-dialog branch.
        if (loginContainerActivity?.checkGPSSetting() == true) {
            if (landingType == 0) {
                landingPresenter.getSettingIndex()
            } else {
                // The driver app checks the general setting and the driver update; only the
                // update check's answer runs onTimerFinish.
                landingPresenter.getSettingIndex()
                landingPresenter.getUpdateDriver()
            }
        } else {
            loginContainerActivity?.showGPSRequiredDialog()
        }
    }

    /**
     * Unsubscribing before super keeps late responses from reaching a paused fragment; onResume
     * starts the requests again.
     */
    override fun onPause() {
        landingPresenter.unSubscribe()
        super.onPause()
    }

    /**
     * Posted to the UI thread because the response callbacks call this; with no stored user the
     * login and sign-up layout becomes visible.
     */
    override fun onTimerFinish() {
        if (userManager.getCurrentUser() != null) {
            loginContainerActivity?.goToHomeView()
        } else {
            activity?.runOnUiThread {
                layoutAction?.visibility = View.VISIBLE
            }
        }
    }

    override fun onGetSettingSuccess(version: VersionModel?) {
        // The driver app's version is checked by onGetSettingDriverSuccess, which alone moves on.
        if (landingType != 0) return
        // When the server sends no version_current, verServer stays 0 and the comparison below is
        // made against 0.
        var verServer: Int? = 0
        if (version?.version_current != null) {
            verServer = version.version_current?.toVersionNumber()
        }
        Timber.e("Version Name: ${verServer}")
        // Compares toVersionNumber() of the installed and server versions; a lower installed value
        // forces the update-or-exit dialog.
        if (getVersionName().toVersionNumber() >= verServer!!)
            onTimerFinish()
        else {
            // Both buttons finish the activity, so an outdated install cannot get past this
            // screen; the update button first opens this package's store page.
            activity?.let {
                it.confirmFull(version?.msg.toString(), null, resources.getString(R.string.btn_exit), resources.getString(R.string.btn_update),
                        { activity.finish() },
                        {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName + "&hl=")))
                            activity.finish()
                        }
                )
            }
        }
    }

    /**
     * Driver-app counterpart of onGetSettingSuccess, reading the version from
     * response.data.version; the comparison and dialog work the same way.
     */
    override fun onGetSettingDriverSuccess(response: VersionDriverResponse?) {
        var verServer: Int? = 0
        if (response?.data?.version?.version_current != null) {
            verServer = response.data?.version?.version_current?.toVersionNumber()
        }
        Timber.e("Version Name Server: ${verServer}")
        Timber.e("Version Name: ${getVersionName().toVersionNumber()}")
        if (getVersionName().toVersionNumber() >= verServer!!)
            onTimerFinish()
        else {
            activity?.let {
                it.confirmFull(response?.data?.version?.msg.toString(), null, resources.getString(R.string.btn_exit), resources.getString(R.string.btn_update),
                        { activity.finish() },
                        {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName + "&hl=")))
                            activity.finish()
                        }
                )
            }
        }
    }

    /**
     * Only events whose tag equals this fragment's TAG act here; they repeat the resume requests
     * for the current landingType but skip the GPS check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnRetryClick) {
        if (event.tag == TAG) {
            if (landingType == 0) {
                landingPresenter.getSettingIndex()
            } else {
                landingPresenter.getSettingIndex()
                landingPresenter.getUpdateDriver()
            }
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = "LandingFragment"
        @JvmStatic
        val KEY_LANDING_TYPE: String = "key_landing_type"
        @JvmStatic
        val KEY_NEED_TIMER: String = "key_need_timer"

        /**
         * Arguments are read back in handleArguments under the same keys.
         */
        fun newInstance(landingType: Int, needTimer: Boolean): LandingFragment {
            val landingFragment = LandingFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_LANDING_TYPE, landingType)
            bundle.putBoolean(KEY_NEED_TIMER, needTimer)
            landingFragment.arguments = bundle
            return landingFragment
        }
    }

    /**
     * Returns the versionName of the running app's own package; a NameNotFoundException for that
     * package is rethrown as AssertionError.
     */
    private fun getVersionName(): String {
        val packageManager = activity.packageManager
        return try {
            packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            throw AssertionError()
        }
    }
}
