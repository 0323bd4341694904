/*
 * Drives the driver app's background jobs under Robolectric against the local backend replacement:
 * the location service bound under the home screen and map, the push messaging service, the push
 * token refresh service and the application's component. Each test acts through the AppTest
 * helpers (signIn, waitUntil, settle, post). Results are read from the backend's recorded socket
 * messages, request statuses and device tokens, from shadow notifications and local broadcasts,
 * and from EventBus events gathered by Events. In the location test the service instance is
 * registered for binding before the home screen starts, so the activity binds that same instance;
 * its finally block reopens the probe and removes every listener it added.
 */
package net.pririvel.driver

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.bus.OnClientPingAPI
import net.pririvel.commons.constants.AppConstants
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.driver.eventbus.OnPushCancelRequest
import net.pririvel.driver.firebase.DriverFirebaseInstanceIDService
import net.pririvel.driver.firebase.DriverFirebaseMessagingService
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodedetail.NodeDetailFragment
import net.pririvel.driver.view.nodelist.NodeListFragment
import net.pririvel.stubs.server.BackendServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Background jobs G1-G4: the location service under the home screen and the map, push messages,
 * push token refresh and the application start.
 */
class BackgroundJobsTest : AppTest() {

    /**
     * A getter, evaluated on each access, so it returns the application Robolectric set up for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Collects the events the jobs post. */
    class Events {
        /**
         * A copy-on-write list, so a post from another thread can append while the test thread
         * iterates it in a wait condition.
         */
        val pings = CopyOnWriteArrayList<OnClientPingAPI>()
        /**
         * Stores each requestId as posted; the list's element type admits null.
         */
        val cancels = CopyOnWriteArrayList<String?>()

        @Subscribe
        fun on(event: OnClientPingAPI) {
            pings.add(event)
        }

        @Subscribe
        fun on(event: OnPushCancelRequest) {
            cancels.add(event.requestId)
        }
    }

    /**
     * Every socket message the backend recorded for driver 1 that contains the quoted word going,
     * in arrival order; "start_going" does not match because an underscore, not a quote, precedes
     * "going". Tests compare its size before and after a fix to count sends.
     */
    private fun going() = BackendServer.socketMessages(DRIVER_ID).filter { it.contains("\"going\"") }

    /** A GPS fix as the device reports it, [atMs] on the fix's own clock. */
    private fun fix(lat: Double, lng: Double, atMs: Long) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = lng
        location.accuracy = 5f
        location.time = System.currentTimeMillis()
        // The fix's age comes from atMs, not the clock, so intervals follow the test's own
        // timeline: fixes at 2000 and 3000 are 1000 ms apart however long the test really took.
        location.elapsedRealtimeNanos = TimeUnit.MILLISECONDS.toNanos(atMs)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(location)
        // Runs the main looper so the listener callbacks the fix triggers finish before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Node list -> first node (101) -> join -> map, as the driver does it. */
    private fun openMap(home: HomeActivity): MapViewFragment {
        // Row 0 is node 101, the node whose start_going the location test waits for.
        val list = waitForFragment<NodeListFragment>(home).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("node rows") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitForFragment<NodeDetailFragment>(home)
        waitUntil("join button") { home.findViewById<View>(R.id.btnJoinNode)?.isShown == true }
        click(home, R.id.btnJoinNode)
        // The type argument is inferred from the return type, so this waits until the map fragment
        // is on top.
        return waitForFragment(home)
    }

    @Test
    fun locationServiceSendsFixesResyncsAfterTheServerReturnsAndGoesForeground() {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The permission and an enabled GPS provider are needed before the service asks for
        // location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // What the system does on bindService: the service is created and hands out its binder.
        val serviceController = Robolectric.buildService(LocationUpdatesService::class.java).create().bind()
        val service = serviceController.get()
        // Registers the binder so the activity's bindService receives this exact instance; the
        // wait below compares by identity.
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, LocationUpdatesService::class.java), service.getBinder())

        // Collects the service's timeout log lines; a later wait needs one ending in ": 20000".
        val timeouts = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("Time Out Range")) timeouts.add(message)
            }
        }
        val broadcasts = ArrayList<Location>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts.add(intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION))
            }
        }
        val events = Events()
        Timber.plant(tree)
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(LocationUpdatesService.ACTION_BROADCAST))
        EventBus.getDefault().register(events)
        // The server is out of reach from the start; the probe begins with the socket.
        BackendServer.closeProbe()
        // The finally reopens the probe and unregisters every listener added above, so later tests
        // in this JVM start clean.
        try {
            val activity = Robolectric.buildActivity(HomeActivity::class.java, signIn(DRIVER)).setup()
            val home = activity.get()
            waitUntil("service bound") { home.locationUpdatesService === service }
            openMap(home)

            // First fix: broadcast, the map goes online, the service is started.
            fix(STATION_1.first, STATION_1.second, 1000)
            waitUntil("start_going and going") {
                BackendServer.socketMessages(DRIVER_ID).any { it.contains("start_going") && it.contains("\"101\"") } &&
                        going().isNotEmpty()
            }
            // single() also asserts that exactly one location broadcast has arrived so far.
            assertEquals(STATION_1.first, broadcasts.single().latitude, 1e-9)
            // The first fix started the service as a started service, apart from the binding.
            assertEquals(LocationUpdatesService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

            // Fixes at the interval the settings give (time_push_position 5000 ms): one sooner is not sent.
            var sent = going().size
            // Traced: this fix at 2000 ms is sent; the next at 3000 ms is 1000 ms after it and
            // dropped; the one at 7000 ms is 5000 ms after 2000 and sent.
            fix(21.0290, 105.7790, 2000)
            waitUntil("going after 1 s") { going().size == sent + 1 }
            assertTrue(going().last().contains("21.029"))
            sent = going().size
            fix(21.0295, 105.7795, 3000)
            settle(500)
            assertEquals("a fix 1 s after the last one is not sent", sent, going().size)
            fix(21.0300, 105.7800, 7000)
            waitUntil("going 5 s later") { going().size == sent + 1 && going().last().contains("21.03") }

            // A ride the driver accepts on its card has its marker on the map.
            val earlier = passengerBooks("101", 3, 5)
            waitUntil("request card") { home.viewPagerRequestList!!.visibility == View.VISIBLE }
            // Presses the accept button on the visible card of the request pager.
            find(home.viewPagerRequestList!!) { it.id == R.id.btnActionRight && it.isShown }!!.performClick()
            waitUntil("accepted on the card") { service.currentRequestMap.containsKey(earlier) }

            // While the server is out of reach a passenger books and the ride gets accepted.
            val rideId = passengerBooks("101", 3, 5)
            val accept = JsonObject().apply {
                addProperty("access_token", DriverApplication.instance.getAppComponent().userManager().currentUser!!.accessToken)
                addProperty("request_id", rideId); addProperty("status", 2)
            }
            // The acceptance goes straight to the backend; the assertion after settle checks the
            // service has not learned of it while the server is out of reach.
            assertEquals(1, post("apidrv/request/updaterequest", accept).get("status").asInt)
            settle(300)
            assertFalse(service.currentRequestMap.containsKey(rideId))

            // The probe fails for 20 s, then the server answers again: the map re-reads its requests.
            waitUntil("20 s of failed probes", 30000) { timeouts.any { it.endsWith(": 20000") } }
            // No ping event may be posted before a probe succeeds.
            assertTrue(events.pings.isEmpty())
            BackendServer.openProbe()
            waitUntil("requests re-read", 10000) { service.currentRequestMap.containsKey(rideId) }
            // Exactly one ping once the probe answers again.
            assertEquals(1, events.pings.size)
            // Two requests on the badge: the one accepted on its card and the one re-read.
            waitUntil("badge") { home.findViewById<TextView>(R.id.tv_badge).text.toString() == "2" }
            // each request has one marker, the one read again too
            for (id in listOf(earlier, rideId)) assertEquals(id, 1, markers(home).count { (it.tag as? RequestModel)?.id == id })

            // At the pick-up point the driver is told the customer is near.
            fix(STATION_3.first, STATION_3.second, 13000)
            // The customer-in-range notification is posted under the passenger's id, 501.
            val near = shadowOf(notifications).getNotification(PASSENGER_ID)
            assertNotNull("customer-in-range notification", near)
            assertNotNull("its channel exists", notifications.getNotificationChannel(near.channelId))
            assertEquals(HomeActivity::class.java.name, shadowOf(near.contentIntent).savedIntent.component!!.className)
            // At the ride's end station the ride is completed.
            fix(STATION_5.first, STATION_5.second, 19000)
            // Status 5 is what the backend records once the ride is completed.
            waitUntil("ride completed") { BackendServer.requestStatus(rideId) == 5 }

            // The home screen leaves: the last client unbinds and the service goes foreground.
            activity.pause().stop()
            // Unbinding the last client is what moves the service to the foreground.
            serviceController.unbind()
            val foreground = shadowOf(service).lastForegroundNotification
            assertNotNull(foreground)
            assertEquals(app.getString(R.string.app_name), foreground.extras.getString(Notification.EXTRA_TITLE))
            // The same notification object is posted under the foreground notification id.
            assertSame(foreground, shadowOf(notifications).getNotification(shadowOf(service).lastForegroundNotificationId))
        } finally {
            BackendServer.openProbe()
            EventBus.getDefault().unregister(events)
            LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
            Timber.uproot(tree)
        }
    }

    @Test
    fun pushForCancelledStatusesPostsTheCancelAndEveryPushShowsANotificationOpeningHome() {
        val service = Robolectric.buildService(DriverFirebaseMessagingService::class.java).create().get()
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            // Each push's user_id doubles as its notification id, e.g. status 4 -> 604; status 2
            // is the one that posts no cancel event.
            for (status in listOf(4, 6, 7, 9, 2)) {
                val data = """{"request_id":"r$status","request_status":$status,"title":"Yêu cầu $status","body":"b","user_id":${600 + status}}"""
                service.onMessageReceived(RemoteMessage.Builder("driver").addData(AppConstants.NOTIFICATION_KEY, data).build())
                val notification = shadowOf(notifications).getNotification(600 + status)
                assertEquals("Yêu cầu $status", notification.extras.getString(Notification.EXTRA_TITLE))
                assertNotNull("channel of status $status", notifications.getNotificationChannel(notification.channelId))
                val opens = shadowOf(notification.contentIntent).savedIntent
                assertEquals(HomeActivity::class.java.name, opens.component!!.className)
                // Only a cancel by the passenger (4) carries the push to the home screen's order dialog.
                assertEquals(if (status == 4) data else null, opens.getStringExtra(LocationUpdatesService.EXTRA_SOCKET_MESSAGE))
            }
            // Events keep push order; only statuses 4, 6, 7 and 9 posted a cancel.
            assertEquals(listOf("r4", "r6", "r7", "r9"), events.cancels)

            // A message without custom_notification shows nothing.
            val before = shadowOf(notifications).size()
            service.onMessageReceived(RemoteMessage.Builder("driver").addData("other", "x").build())
            assertEquals(before, shadowOf(notifications).size())
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun pushTokenRefreshReachesTheServerBeforeAndAfterSignIn() {
        val service = Robolectric.buildService(DriverFirebaseInstanceIDService::class.java).create().get()
        // Refreshed before anyone signed in: the server refuses it, and the sign-in carries it.
        FirebaseInstanceId.getInstance().setToken("token-before-sign-in")
        service.onTokenRefresh()
        // Lets the refused upload return before signing in.
        settle(300)
        signIn(DRIVER)
        // The sign-in carried the token the earlier refresh stored.
        assertEquals("token-before-sign-in", BackendServer.deviceToken(DRIVER_ID))

        FirebaseInstanceId.getInstance().setToken("token-refreshed")
        service.onTokenRefresh()
        // After sign-in, a refresh reaches the server on its own.
        waitUntil("token stored") { BackendServer.deviceToken(DRIVER_ID) == "token-refreshed" }
    }

    @Test
    fun applicationStartBuildsTheComponent() {
        // Robolectric created the manifest's application class, and its instance is the static
        // one.
        assertSame(app, DriverApplication.instance)
        val component = DriverApplication.instance.getAppComponent()
        assertSame(app, component.application())
        // The component's Retrofit uses the base_url string resource as its base URL.
        assertEquals(app.getString(R.string.base_url), component.retrofit().baseUrl().toString())
    }

    /**
     * The driver's sign-in phone, its backend id 1, the passenger id used as a notification id,
     * and station coordinates as (lat, lng) pairs.
     */
    companion object {
        const val DRIVER = "0912000001"
        const val DRIVER_ID = 1
        const val PASSENGER_ID = 501
        val STATION_1 = Pair(21.02853, 105.77813)
        val STATION_3 = Pair(21.04845, 105.87812)
        val STATION_5 = Pair(20.93735, 106.31463)
    }
}
