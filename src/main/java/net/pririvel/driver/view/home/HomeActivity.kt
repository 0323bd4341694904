/*
 * Hosts the driver's main screen. A navigation drawer swaps full-screen fragments, starting with
 * the node list, and a hidden request pager with a looping sound can be shown over them. On every
 * start it checks location permission and binds LocationUpdatesService, giving the service a
 * foreground notification and a socket request keyed to the current user. onStop unbinds, and
 * onDestroy disconnects the socket and stops the service. JSON messages delivered back through
 * onNewIntent open an order dialog, while token expiry and logout both clear the user and hand
 * over to LoginActivity.
 */
package net.pririvel.driver.view.home

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.media.MediaPlayer
import android.os.IBinder
import android.support.design.widget.Snackbar
import android.support.v4.app.NotificationCompat
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.TextView

import com.facebook.CallbackManager
import com.google.gson.Gson
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager
import com.theartofdev.edmodo.cropper.CropImage

import java.util.ArrayList

import javax.inject.Inject

import net.pririvel.commons.api.model.notification.BaseNotificationModel
import net.pririvel.commons.base.BaseActivity
import net.pririvel.commons.base.BaseFragment
import net.pririvel.commons.base.mvp.MVPView
import net.pririvel.commons.bus.OnActivityResaultUri
import net.pririvel.commons.extensions.alert
import net.pririvel.commons.extensions.toast
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.ui.login.container.LoginContainerActivity
import net.pririvel.commons.ui.navigation.NavigationFragment
import net.pririvel.commons.ui.navigation.model.DrawerBean
import net.pririvel.commons.util.EventBusHelper
import net.pririvel.commons.util.FragmentUtils
import net.pririvel.commons.util.UserManager
import net.pririvel.driver.DriverApplication
import net.pririvel.driver.R
import net.pririvel.driver.constants.DriverConstants.DrawerType
import net.pririvel.driver.eventbus.OnTokenExpired
import net.pririvel.driver.view.account.accountdetail.AccountFragment
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.home.di.DaggerHomeComponent
import net.pririvel.driver.view.home.di.HomeModule
import net.pririvel.driver.view.income.icomeone.IncomeFragment
import net.pririvel.driver.view.login.LoginActivity
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodelist.NodeListFragment
import net.pririvel.user.view.juridical.JuridicalListFragment
import net.pririvel.user.view.notification.NotificationListFragment

import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Serves as the MVP view for HomePresenter and receives drawer item selections from
 * NavigationFragment.
 */
class HomeActivity : BaseActivity(), HomeContract.View, NavigationFragment.NavigationDrawerCallbacks {
    /**
     * Supplies the drawer labels, the notification title and the permission rationale, so it must
     * be injected before initView runs setUpDrawer.
     */
    @Inject
    lateinit var resouces: Resources
    @Inject
    lateinit var presenter: HomePresenter
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var gson: Gson
    /**
     * Handed to the bound service as the client for its socket connection.
     */
    @Inject
    lateinit var okHttpClient: OkHttpClient
    /**
     * Created in initView and given every activity result before the request-code switch in
     * onActivityResult.
     */
    private var callbackManager: CallbackManager? = null
    private var navigationDrawerFragment: NavigationFragment? = null
    /**
     * Refreshed from the fragment manager after each back stack change and passed to the drawer's
     * handleBackStack.
     */
    private var backStackCount: Int = 0
    var drawerLayout: DrawerLayout? = null
    var viewPagerRequestList: RecyclerViewPager? = null
    /**
     * Reassigned for each incoming push message; the previous dialog reference is simply
     * overwritten.
     */
    var orderInfoDialog: OrderInfoDialogFragment? = null

    private var btnBusTypePicker: TextView? = null
    /**
     * Created in initData as a looping player, started and paused by the requesting UI, and
     * released in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null


    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var service: LocationUpdatesService? = null

    /**
     * Lets other code reach the bound service; callers must handle null before the binding
     * completes.
     */
    val locationUpdatesService: LocationUpdatesService?
        get() = service

    // Tracks the bound state of the service.
    private var bound: Boolean = false

    /**
     * Passed to bindService in checkLocationPermission and to unbindService in onStop.
     */
    private val serviceConnection = object : ServiceConnection {

        // The cast to LocalBinder assumes a same-process binding. The service is fully configured
        // before bound is set.
        override fun onServiceConnected(name: ComponentName, binderService: IBinder) {
            val binder = binderService as LocationUpdatesService.LocalBinder
            service = binder.service
            service?.let {
                it.setNotification(buildLocationNotification())
                it.notificationResource = R.drawable.ic_notification_car
                it.intentClass = HomeActivity::class.java

                it.socketHttpClient = okHttpClient
                // Appends the driver type and the current user id to the configured socket URL.
                // For example, user id 42 gives "<socket_url>?type=driver&id=42".
                it.socketRequest = Request.Builder().url("${getString(R.string.socket_url)}?type=driver&id=${userManager.currentUser?.id}").build()
            }

            // Marks the binding so onStop knows unbindService is needed.
            bound = true
        }

        // Android calls this only when the connection is lost unexpectedly, so both references are
        // cleared here.
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
            bound = false
        }
    }


    /**
     * The type argument is ignored, so every progress request shows the same loading layout.
     */
    override fun showProgress(type: Int?) {
        layoutLoading?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        layoutLoading?.visibility = View.GONE
    }

    /**
     * A null message becomes the text "null" through toString. The loading layout is hidden either
     * way.
     */
    override fun onError(message: String?) {
        toast(message.toString())
        layoutLoading?.visibility = View.GONE
    }

    override fun onException(error: Exception?) {}

    override fun showEmpty() {

    }

    /**
     * Nothing is cleared until the user closes the alert. The close action clears stored user
     * info, opens LoginActivity without the timer, and finishes this activity so Back cannot
     * return to it.
     */
    override fun onTokenExpired() {
        alert(R.string.msg_token_timeout, null, R.string.btn_close) {
            userManager.clearUserInfo()
            var intent = Intent(this@HomeActivity, LoginActivity::class.java)
            intent.putExtra(LoginContainerActivity.KEY_NEED_TIMER, false)
            startActivity(intent)
            finish()
        }
    }

    override fun initializeDagger() {
        DaggerHomeComponent.builder()
                .appComponent(DriverApplication.instance.getAppComponent())
                .homeModule(HomeModule())
                .build()
                .inject(this)
    }

    override fun initializePresenter() {
        presenter.attachView(this)
    }

    /**
     * setUpToolbar runs before setUpDrawer, which hands the same toolbar to the drawer. The node
     * list becomes the first visible fragment.
     */
    override fun initView() {
        super.initView()

        // Besides being hidden, the bus type picker is not used anywhere else here.
        drawerLayout = findViewById(R.id.drawerLayout) as DrawerLayout?
        btnBusTypePicker = findViewById(R.id.btn_bus_type_picker) as TextView?
        btnBusTypePicker?.visibility = View.GONE

        // Starts hidden; only showRequestingUI and hideRequestingUI change its visibility.
        viewPagerRequestList = findViewById(R.id.view_pager_request) as RecyclerViewPager?
        viewPagerRequestList?.visibility = View.GONE
        callbackManager = CallbackManager.Factory.create()

        setUpToolbar()
        setUpDrawer()
        showNodeListView()
        setUpBackStackChange()
    }

    /**
     * Relies on navigationDrawerFragment having been set in initView. Each click closes the drawer
     * before pushing the account or juridical list screen.
     */
    override fun initData() {
        // MediaPlayer.create returns null on failure, which is why every later use of mediaPlayer
        // is null-checked.
        mediaPlayer = MediaPlayer.create(applicationContext, R.raw.lucky_charm);
        mediaPlayer?.setVolume(1f, 1f)
        mediaPlayer?.isLooping = true


        navigationDrawerFragment?.rlHeader?.setOnClickListener {
            navigationDrawerFragment?.closeDrawer()
            FragmentUtils.pushFragment(this, AccountFragment.newInstance())
        }

        navigationDrawerFragment?.rlFooterTwo?.setOnClickListener {
            navigationDrawerFragment?.closeDrawer()
            FragmentUtils.pushFragment(this, JuridicalListFragment.newInstance(0))
        }

    }

    override fun getLayout(): Int {
        return R.layout.activity_home
    }

    private fun setUpToolbar() {
        toolbar?.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }


    /**
     * The checks run in order: first an open drawer is closed, then onActivityListener may veto,
     * and only otherwise does default back handling run.
     */
    override fun onBackPressed() {
        if (navigationDrawerFragment != null && navigationDrawerFragment?.isDrawerOpen() ?: false) {
            navigationDrawerFragment?.closeDrawer()
        } else {
            // Back is swallowed when a listener exists and canBackPressed returns false or null.
            if (this.onActivityListener != null && onActivityListener?.canBackPressed() != true) {
                return
            } else {
                super.onBackPressed()
            }
        }
    }


    // region show/hide requesting (when system send request to driver)
    fun showRequestingUI(playSound: Boolean) {
        viewPagerRequestList?.visibility = View.VISIBLE
        // Starting only when not already playing avoids overlapping calls. After a pause, start
        // resumes from the paused position rather than the beginning.
        if (playSound && mediaPlayer != null && !mediaPlayer!!.isPlaying()) {
            mediaPlayer?.start();
        }
    }

    fun hideRequestingUI(stopSound: Boolean) {
        viewPagerRequestList?.visibility = View.GONE
        // Pausing rather than stopping keeps the player ready for the next start without another
        // prepare.
        if (stopSound && mediaPlayer != null && mediaPlayer!!.isPlaying()) {
            mediaPlayer?.pause();
        }
    }
    // endregion


    // region Navigation drawer
    override fun onNavigationDrawerItemSelected(drawerType: Int) {
        // Every selection closes the drawer and pops the back stack first. An unknown drawerType
        // stops after these two steps.
        navigationDrawerFragment?.closeDrawer()

        popBackStack()
        when (drawerType) {
            DrawerType.NodeList -> {
                showNodeListView()
            }
            DrawerType.Notification -> {
                FragmentUtils.pushFragment(this, NotificationListFragment.newInstance(4))
            }
            DrawerType.PaymentHistory -> {
                FragmentUtils.pushFragment(this, IncomeFragment.newInstance())
            }
            DrawerType.UserInfo -> {
                FragmentUtils.pushFragment(this, AccountFragment.newInstance())
            }
            DrawerType.Support -> {
                FragmentUtils.pushFragment(this, HelpListFragment.newInstance("help"))
            }
        }
    }


    private fun setUpBackStackChange() {

        // Fires after every push or pop, including the pops made by the navigation methods, so the
        // drawer is always given the current depth.
        supportFragmentManager.addOnBackStackChangedListener {
            backStackCount = supportFragmentManager.backStackEntryCount
            navigationDrawerFragment?.handleBackStack(backStackCount)
        }
    }

    /**
     * Reuses the fragment found by tag or creates a new one. The whole back stack is always
     * cleared, but the fragment is shown only when not already added, so repeated calls just
     * return to it.
     */
    fun showMapView() {
        var fragment = supportFragmentManager.findFragmentByTag(MapViewFragment.TAG)
        var homeFragment: BaseFragment? = (fragment as? MapViewFragment)
        if (homeFragment == null) {
            homeFragment = MapViewFragment.newInstance()
        }
        popEntireFragmentBackStack()
        if (!homeFragment.isAdded) {
            FragmentUtils.showFragment(this, homeFragment, false, null, MapViewFragment.TAG, false, null)
        }
    }

    /**
     * Follows the same reuse-and-clear pattern as showMapView, keyed by NodeListFragment.TAG.
     */
    private fun showNodeListView() {
        var fragment = supportFragmentManager.findFragmentByTag(NodeListFragment.TAG)
        var homeFragment: BaseFragment? = (fragment as? NodeListFragment)
        if (homeFragment == null) {
            homeFragment = NodeListFragment.newInstance()
        }
        popEntireFragmentBackStack()
        if (!homeFragment.isAdded) {
            FragmentUtils.showFragment(this, homeFragment, false, null, NodeListFragment.TAG, false, null)
        }
    }

    private fun setUpDrawer() {
        // Requires the layout to contain a NavigationFragment with this id; otherwise the non-null
        // cast throws.
        navigationDrawerFragment = supportFragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationFragment
        (navigationDrawerFragment as NavigationFragment).setUp(R.id.navigation_drawer, drawerLayout, toolbar)

        // drawer item ids are the ones handled in onNavigationDrawerItemSelected
        val items = ArrayList<DrawerBean>()
        // The order of these adds is the order the items appear in the drawer.
        items.add(DrawerBean(DrawerType.NodeList, resouces.getString(R.string.node_list)))
        items.add(DrawerBean(DrawerType.PaymentHistory, resouces.getString(R.string.history_payment)))
        items.add(DrawerBean(DrawerType.UserInfo, resouces.getString(R.string.info_account)))
        items.add(DrawerBean(DrawerType.Notification, resouces.getString(R.string.notification)))
        items.add(DrawerBean(DrawerType.Support, resouces.getString(R.string.support)))

        (navigationDrawerFragment as NavigationFragment).userManager = userManager
        (navigationDrawerFragment as NavigationFragment).setDrawerList(items)
    }
    // endregion

    override fun onStart() {
        // Each start attempts a bind, matching the unbind done in every onStop.
        super.onStart()
        /// bind service
        checkLocationPermission()
    }

    override fun onStop() {
        // Guarded because unbindService throws IllegalArgumentException for a connection that is
        // not bound.
        if (bound) {
            unbindService(serviceConnection)
            bound = false
        }
        super.onStop()
    }

    override fun onDestroy() {
        // The player is released only here. The service is asked to close its socket and stop
        // itself before the activity is torn down.
        mediaPlayer?.release()
        service?.let {
            it.disconnectSocket()
            it.stopSelf()
        }
        super.onDestroy()
        EventBusHelper.unregister(this)
    }


    /**
     * Returns the [Notification] used as part of the foreground service.
     */
    private fun buildLocationNotification(): Notification {
        var intent = Intent(this, LocationUpdatesService::class.java)
        val text = "App is running ... "

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        intent.putExtra(LocationUpdatesService.EXTRA_STARTED_FROM_NOTIFICATION, true)

        // PendingIntent to launch activity by click notification
        val activityIntent = Intent(this, HomeActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, tapping the notification reuses an existing HomeActivity
        // and delivers the intent to onNewIntent instead of creating a new instance.
        activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse and refresh the same
        // PendingIntent.
        val activityPendingIntent = PendingIntent.getActivity(this, 0,
                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Posted on the service's channel. Auto-cancel is off so the notification stays after a
        // tap.
        val builder = NotificationCompat.Builder(this, LocationUpdatesService.CHANNEL_ID)
                .setContentText(text)
                .setContentTitle(resouces.getString(R.string.app_name))
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_notification_car)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(activityPendingIntent); // for set click event

        return builder.build()
    }


    /**
     * Binds only when checkPermissions reports the permission is held. A later grant comes back
     * through onRequestPermissionsResult, which calls this method again.
     */
    private fun checkLocationPermission() {
        if (checkPermissions(resouces.getString(R.string.permission_rationale))) {
            // Permission already granted. Start service.
            bindService(Intent(this, LocationUpdatesService::class.java), serviceConnection,
                    Context.BIND_AUTO_CREATE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only this request code is handled, and only the first grant result is examined.
            REQUEST_PERMISSIONS_REQUEST_CODE -> when {
                grantResults.isEmpty() ->
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                    Timber.i("User interaction was cancelled.")
                // Repeating the check binds the service now that the permission is granted.
                grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                    // Permission was granted.
                    checkLocationPermission()
                else -> {
                    // Permission denied.

                    // Notify the user via a SnackBar that they have rejected a core permission for the
                    // app, which makes the Activity useless. In a real app, core permissions would
                    // typically be best requested during a welcome-screen flow.

                    // Additionally, it is important to remember that a permission might have been
                    // rejected without asking the user for permission (device policy or "Never ask
                    // again" prompts). Therefore, a user interface affordance is typically implemented
                    // when permissions are denied. Otherwise, your app could appear unresponsive to
                    // touches or interactions which have required permissions.
                    Snackbar.make(
                            findViewById(R.id.layout_main_view),
                            R.string.permission_denied_explanation,
                            Snackbar.LENGTH_INDEFINITE
                    ).setAction(R.string.permission_setting) {
                        // Build intent that displays the App settings screen.
                        goToAppPermissionSetting("net.pririvel.driver")
                    }.show()
                }
            }
        }
    }


    /**
     * Delivered on the main thread so the alert in onTokenExpired can touch the UI. The unregister
     * in onDestroy ends delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OnTokenExpired) {
        onTokenExpired()
    }


    /**
     * Reached when the notification or the service relaunches this activity with an extra. An
     * empty or missing extra is ignored, and non-empty JSON is parsed by Gson into
     * BaseNotificationModel before being converted into a request model for the order dialog.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val pushMessage = intent?.getStringExtra(LocationUpdatesService.EXTRA_SOCKET_MESSAGE)
        if (!pushMessage.isNullOrEmpty()) {
            val notificationModel = gson.fromJson(pushMessage, BaseNotificationModel::class.java)
            notificationModel?.let {
                val requestModel = it.toRequestModel()

                // show order info
                orderInfoDialog = OrderInfoDialogFragment.newInstance(requestModel)
                orderInfoDialog?.show(supportFragmentManager, OrderInfoDialogFragment.TAG)
            }
        }
    }

    /**
     * Every result first passes through the superclass and callbackManager. After that, a settings
     * result re-checks permission and binds, and a crop result is handled below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LocationUpdatesService.REQUEST_CHECK_SETTINGS -> checkLocationPermission()
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {

                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    val resultUri = result.uri
                    // Broadcasts the cropped image URI over the event bus for whichever subscriber
                    // started the crop.
                    val event = OnActivityResaultUri(resultUri)
                    EventBusHelper.post(event)
                    Timber.e("Cropping success: ")
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Timber.e("Cropping failed")
                }
            }

        }
    }

    /**
     * Follows the same path as the token-expiry alert, but runs at once after a toast showing the
     * server message.
     */
    override fun logOutSuccess(message: String?) {
        toast(message.toString())
        userManager.clearUserInfo()
        var intent = Intent(this@HomeActivity, LoginActivity::class.java)
        intent.putExtra(LoginContainerActivity.KEY_NEED_TIMER, false)
        startActivity(intent)
        finish()
    }
}
