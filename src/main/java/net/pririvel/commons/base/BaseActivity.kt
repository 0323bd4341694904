package net.pririvel.commons.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View

import net.pririvel.commons.R
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.commons.ui.dialog.GPSRequiredDialog

/**
 * Base for the app's activities: sets the layout from [getLayout], finds the shared toolbar,
 * app bar and loading views in it, then runs initializeDagger, initializePresenter, initView and
 * initData in that order.
 */
abstract class BaseActivity : AppCompatActivity(), MVPView {

    companion object {
        /**
         * Both permission requests use this code; onRequestPermissionsResult must match it.
         */
        const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    }

    /**
     * Asked by the activity before it handles back; a fragment registers itself while resumed.
     */
    interface OnActivityListener {
        fun canBackPressed(): Boolean
    }

    var toolbar: Toolbar? = null
    var appBarLayout: AppBarLayout? = null
    var layoutLoading: View? = null

    private var activityListener: OnActivityListener? = null

    val onActivityListener: OnActivityListener?
        get() = activityListener

    @LayoutRes
    abstract fun getLayout(): Int

    protected abstract fun initializeDagger()

    protected abstract fun initializePresenter()

    open fun initView() {
    }

    open fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before the layout, whose <fragment> tags may already reach the activity.
        initializeDagger()
        // The presenter comes after injection, so it can use what was injected.
        initializePresenter()

        setContentView(getLayout())
        // These views are optional: a layout without them leaves the fields null, and the progress
        // calls then do nothing.
        toolbar = findViewById(R.id.toolbar)
        appBarLayout = findViewById(R.id.appBarLayout)
        layoutLoading = findViewById(R.id.layoutLoading)

        // initView runs once the shared views are found; initData runs last, with the view ready.
        initView()
        initData()
    }

    /**
     * type is ignored; every kind shows the same loading layout.
     */
    override fun showProgress(type: Int?) {
        layoutLoading?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        layoutLoading?.visibility = View.GONE
    }

    fun setOnActivityListener(listener: OnActivityListener?) {
        // One listener at a time: registering replaces the previous one, and null clears it.
        activityListener = listener
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Pops every entry at once, so the fragment shown next is the root one.
     */
    fun popEntireFragmentBackStack() {
        // With an empty stack getBackStackEntryAt(0) would throw.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val first = supportFragmentManager.getBackStackEntryAt(0)
            // An inclusive pop by the first entry's id removes it and everything above it, before
            // this returns.
            supportFragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * true lets the toolbar scroll away with the content; false pins it.
     */
    fun setBehavior(scroll: Boolean) {
        // Does nothing when there is no toolbar or it is not inside an AppBarLayout.
        val params = toolbar?.layoutParams as? AppBarLayout.LayoutParams ?: return
        params.scrollFlags = if (scroll) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            // 0 clears every scroll flag, so the toolbar stays fixed.
            0
        }
        toolbar?.layoutParams = params
    }

    /**
     * Whether GPS is on. When it is, a GPS dialog still on screen is closed.
     */
    fun checkGPSSetting(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // dismissAllowingStateLoss still closes the dialog after state is saved, where dismiss
        // would throw.
        if (enabled) {
            (supportFragmentManager.findFragmentByTag(GPSRequiredDialog.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        }
        return enabled
    }

    fun showGPSRequiredDialog() {
        // The tag check keeps repeated calls from stacking a second dialog.
        if (supportFragmentManager.findFragmentByTag(GPSRequiredDialog.TAG) == null) {
            GPSRequiredDialog.newInstance().show(supportFragmentManager, GPSRequiredDialog.TAG)
        }
    }

    /**
     * true when fine location is granted. Otherwise asks for it (after showing [rationale] when
     * the system says so) and returns false; the answer arrives in onRequestPermissionsResult with
     * [REQUEST_PERMISSIONS_REQUEST_CODE].
     */
    fun checkPermissions(rationale: String): Boolean {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The request waits until the user taps OK on the snackbar, which stays up until then.
            Snackbar.make(window.decorView, rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_PERMISSIONS_REQUEST_CODE)
                    }
                    .show()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_PERMISSIONS_REQUEST_CODE)
        }
        // false even when a request went out; the grant is known only in the callback.
        return false
    }

    /**
     * Opens the system settings screen of the app [appPackage], where permissions are granted.
     */
    fun goToAppPermissionSetting(appPackage: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", appPackage, null))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
}
