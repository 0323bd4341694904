/*
 * Drives HomeActivity under Robolectric against the BackendServer stub through whole rides. Each
 * test signs in, joins a node from the home list and goes online, then moves the ride on with
 * simulated GPS fixes and with passenger bookings and cancellations made on the backend. openMap
 * must run first: it binds LocationUpdatesService, hooks every MediaPlayer into players, and
 * records mark so that messages and sent only read the socket messages made after it. Checks look
 * at both ends: the JSON the driver sent over the socket, filtered by action and request_id, and
 * the request status the server holds, next to cards, badges, notifications and sounds on screen.
 * No server reset runs between these tests, so requests and messages of earlier tests stay on the
 * server.
 */
package net.pririvel.driver

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.pririvel.commons.api.model.RequestModel
import net.pririvel.commons.ui.dialog.GPSRequiredDialog
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.ui.issues.IssuesListFragment
import net.pririvel.driver.view.dialog.OrderInfoDialogFragment
import net.pririvel.driver.view.history.HistoryFragment
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.income.icomeone.IncomeFragment
import net.pririvel.driver.view.login.LoginActivity
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodedetail.NodeDetailFragment
import net.pririvel.driver.view.nodelist.NodeListFragment
import net.pririvel.driver.view.requestlist.RequestListFragment
import net.pririvel.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Jobs B3-B7: the fixed driver (driver 1) joins a node (B2) and drives it on the map: goes online over
 * the socket, answers ride requests a passenger makes through the backend, cancels one with a reason,
 * lists and opens the active ones, and picks up and drops off as the location moves; a rent driver
 * (driver 2, node 201) drops two passengers at its end point on one fix.
 */
class RideJobsTest : AppTest() {

    /**
     * Both are vars so a test can switch to another driver before openMap reads them; driverId
     * also selects whose socket log messages reads and which driver forceLogout closes.
     */
    private var phone = "0912000001"
    private var driverId = 1

    // Station coordinates of seed.json (node 101 runs 1 -> 3 -> 5 -> 6, node 102 back, node 103 runs 2 -> 8 -> 9).
    private val myDinh = doubleArrayOf(21.02853, 105.77813)
    private val giapBat = doubleArrayOf(20.98071, 105.84133)
    private val baiChay = doubleArrayOf(20.96063, 107.04681)
    private val camPha = doubleArrayOf(21.01382, 107.29153)
    private val haiDuong = doubleArrayOf(20.93735, 106.31463)
    private val lacLong = doubleArrayOf(20.86521, 106.68129) // end of the rent node 201 (1 -> 7)

    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Filled by the create listener openMap installs, so it holds every player created from then
     * on, and the sound checks look at all of them.
     */
    private val players = ArrayList<MediaPlayer>()
    /**
     * Null until openMap builds it; tests use it to pause, resume or destroy the home screen,
     * which runs its lifecycle callbacks.
     */
    private var controller: ActivityController<HomeActivity>? = null
    private var mark = 0 // socket messages of earlier tests

    /**
     * Signs in and joins the node at [nodeIndex] of the home list (B2), with location granted and the
     * location service bound to HomeActivity the way its onStart binds it.
     */
    private fun openMap(nodeIndex: Int): HomeActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600000, 0) } // a long sound: it loops only while a card shows
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // The system's part of HomeActivity's bindService: a created service whose binder is
        // handed out for its component name, so the activity's binding gets this service.
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, LocationUpdatesService::class.java), service.onBind(Intent(app, LocationUpdatesService::class.java)))
        controller = Robolectric.buildActivity(HomeActivity::class.java, signIn(phone)).setup()
        val home = controller!!.get()
        // Taken before the node is joined, so start_going, going and every later message of this
        // test lie past mark; e.g. with 12 messages left by earlier tests, messages starts at the
        // 13th.
        mark = BackendServer.socketMessages(driverId).size
        // goOnline and waitForAccepted read home.locationUpdatesService, so nothing goes on until
        // the binding has reached the activity.
        waitUntil("service bound") { home.locationUpdatesService != null }
        val list = waitForFragment<NodeListFragment>(home)
        val rv = find(list.view!!) { it is RecyclerView } as RecyclerView
        // Rows come up asynchronously; childCount must pass nodeIndex for getChildAt to return a
        // row, e.g. index 2 (node 103 for driver 1) needs three rows.
        waitUntil("node list") { rv.childCount > nodeIndex }
        rv.getChildAt(nodeIndex).performClick()
        waitForFragment<NodeDetailFragment>(home)
        // Joins with the seat count the detail screen fills in, as nothing is typed.
        click(home, R.id.btnJoinNode)
        waitForFragment<MapViewFragment>(home)
        return home
    }

    /** A fix from the GPS provider, after the service's send interval (time_push_position 5 s). */
    private fun fix(point: DoubleArray) {
        // Moving the looper clock 6 s, one more than that interval, keeps consecutive fix calls
        // further apart than it in looper time and runs the timers due in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = point[0]
        location.longitude = point[1]
        location.accuracy = 5f
        location.time = System.currentTimeMillis()
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // The fix reaches the listeners registered with the shadow LocationManager; idle then runs
        // what they post to the main thread, so the caller sees its effect.
        shadowOf(locationManager).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each raw message past mark is parsed as a JSON object and kept when its action field equals
     * action; one with no action field is dropped, and one that is not a JSON object makes the
     * parse throw.
     */
    private fun messages(action: String) = BackendServer.socketMessages(driverId).drop(mark)
            .map { JsonParser().parse(it).asJsonObject }
            .filter { it.get("action")?.asString == action }

    private fun sent(action: String, requestId: String) = messages(action).filter { it.get("request_id")?.asString == requestId }

    private fun switchOf(home: HomeActivity): SwitchCompat {
        // The switch is looked up on the activity and may not exist yet right after the map opens,
        // so the test waits for it before returning it.
        waitUntil("online switch") { home.findViewById<View>(R.id.switch_status) != null }
        return home.findViewById(R.id.switch_status)
    }

    private fun tapSwitch(home: HomeActivity) {
        val switch = switchOf(home)
        // The switch is held pressed for the click and released after, as a finger would, and idle
        // then runs the work the click posts.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Goes online from a fix at [start] and waits until the server has the driver online. */
    private fun goOnline(home: HomeActivity, start: DoubleArray) {
        // Online here comes from a first fix rather than the switch; the wait needs both the
        // service's socket running and a start_going on record.
        fix(start)
        waitUntil("online") { home.locationUpdatesService?.isSocketRunning == true && messages("start_going").isNotEmpty() }
    }

    private fun passengerCancels(requestId: String) {
        val body = JsonObject().apply {
            addProperty("access_token", "passenger-501")
            addProperty("request_id", requestId)
            // Status 4 on the update request, posted with the passenger's token, is the withdrawal
            // these tests use; its effect on the app is then awaited on screen.
            addProperty("status", 4)
        }
        post("api/request/updaterequest", body)
    }

    /** The request's marker on the map. */
    private fun markerOf(home: HomeActivity, requestId: String): Marker? =
            markers(home).firstOrNull { (it.tag as? RequestModel)?.id == requestId }

    /** Taps the request's marker, then the card's "cancel request" button. */
    private fun openCancelFromMarker(home: HomeActivity, requestId: String) {
        // first throws NoSuchElementException if no MapViewFragment is attached, so this must run
        // while the map is on screen.
        val map = home.supportFragmentManager.fragments.first { it is MapViewFragment } as MapViewFragment
        waitUntil("marker of $requestId") { markerOf(home, requestId) != null }
        // The fragment's marker callback is called directly with the marker found by its
        // RequestModel tag; true means it took the click, and the card it shows is awaited next.
        assertTrue(map.onMarkerClick(markerOf(home, requestId)))
        val card = waitForCard(home)
        val cancel = card.findViewById<TextView>(R.id.btnActionCenter)
        assertEquals(string(R.string.text_cancel_request), cancel.text.toString())
        cancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun itemOf(view: View): View {
        // Climbs from view to the direct child of the RecyclerView, the row that is clicked; a
        // view outside any RecyclerView ends in a ClassCastException once the climb leaves the
        // view tree.
        var v = view
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun card(home: HomeActivity): View? {
        // No pager, or one that is not visible, means no card.
        val pager = home.viewPagerRequestList ?: return null
        if (pager.visibility != View.VISIBLE) return null
        // A page counts only if some shown TextView in it has non-blank text, so a visible pager
        // whose pages show no text counts as none; the first such page is returned.
        for (i in 0 until pager.childCount) {
            val child = pager.getChildAt(i)
            if (find(child) { it is TextView && it.isShown && it.text.isNotBlank() } != null) return child
        }
        return null
    }

    private fun waitForCard(home: HomeActivity): View {
        // card is asked again after the wait, which holds only while the card stays up between the
        // two calls.
        waitUntil("request card") { card(home) != null }
        return card(home)!!
    }

    /**
     * Polls the server's status for the request; the codes these tests wait for are 2 after
     * accepting, 7 after declining, 9 after no answer, 6 after cancelling with a reason, 8 on
     * pick-up and 5 on drop-off.
     */
    private fun waitForStatus(requestId: String, status: Int) =
            waitUntil("request $requestId in status $status") { BackendServer.requestStatus(requestId) == status }

    /** The server has the request accepted, and its answer has reached the app: the service tracks the request. */
    private fun waitForAccepted(home: HomeActivity, requestId: String) {
        waitForStatus(requestId, 2)
        // Fix-driven tests wait for this first, so their fixes reach a service that already tracks
        // the request.
        waitUntil("request $requestId tracked") { home.locationUpdatesService!!.currentRequestMap.containsKey(requestId) }
    }

    /**
     * Goes online with the switch on the first row, node 101: start_going names that node, the
     * next going carries the fix's latitude, and a booking from 3 to 6 brings a card with a
     * playing sound; accepting sends order_confirm with order_result 1, hides the cards, stops the
     * sound and raises the badge by one.
     */
    @Test
    fun goOnlineWithTheSwitchAndAcceptARequest() {
        val home = openMap(0)
        assertFalse(switchOf(home).isChecked)
        tapSwitch(home)
        waitUntil("switched online") { switchOf(home).isChecked && messages("start_going").isNotEmpty() }
        assertEquals("101", messages("start_going").last().get("node_id").asString)
        assertEquals(string(R.string.text_node_online), home.supportActionBar?.title)
        fix(myDinh)
        waitUntil("going") { messages("going").isNotEmpty() }
        assertEquals(myDinh[0], messages("going").last().get("latitude").asDouble, 1e-6)

        val requestId = passengerBooks("101", 3, 6)
        val card = waitForCard(home)
        assertTrue(players.any { it.isPlaying })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val countdown = card.findViewById<TextView>(R.id.tvRequestCountdown).text.toString()
        // Accepts "(0)" up to "(19)", a bracketed count of one or two digits.
        assertTrue(countdown, countdown.matches(Regex("\\(1?\\d\\)")))
        val badge = home.findViewById<TextView>(R.id.tv_badge)
        val active = badge.text.toString().toInt() // accepted requests of earlier tests on this node
        card.findViewById<View>(R.id.btnActionRight).performClick()
        waitForStatus(requestId, 2)
        waitUntil("order_confirm") { sent("order_confirm", requestId).isNotEmpty() }
        assertEquals(1, sent("order_confirm", requestId).last().get("order_result").asInt)
        assertEquals(View.GONE, home.viewPagerRequestList!!.visibility)
        assertFalse(players.any { it.isPlaying })
        // With active accepted requests already counted, the badge reads one more, e.g. 2 becomes
        // 3.
        assertEquals("${active + 1}", badge.text.toString())
        assertEquals(View.VISIBLE, badge.visibility)
        controller!!.pause().stop().destroy() // the request sound goes with the home screen
        // END is the state of a released player, so every player made during the test was released
        // with the screen.
        assertTrue(players.all { shadowOf(it).state == ShadowMediaPlayer.State.END })
    }

    /**
     * Ends one card each way: a declined request gives status 7 and order_result 5, an unanswered
     * one gives status 9 and order_result 3, and one the passenger withdraws sends no
     * order_confirm; last, GPS turned off while on the map brings the GPS dialog on resume.
     */
    @Test
    fun declineTimeoutAndPassengerCancelAndGpsOff() {
        val home = openMap(0)
        goOnline(home, myDinh)

        val declined = passengerBooks("101", 3, 5)
        waitForCard(home).findViewById<View>(R.id.btnActionLeft).performClick()
        waitForStatus(declined, 7)
        waitUntil("order_confirm 5") { sent("order_confirm", declined).isNotEmpty() }
        assertEquals(5, sent("order_confirm", declined).last().get("order_result").asInt)

        val unanswered = passengerBooks("101", 3, 5)
        waitForCard(home)
        // 21 s on the looper clock outlasts the countdown, which the first test sees at 19 or less
        // two seconds after the card shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        waitForStatus(unanswered, 9)
        waitUntil("order_confirm 3") { sent("order_confirm", unanswered).isNotEmpty() }
        assertEquals(3, sent("order_confirm", unanswered).last().get("order_result").asInt)
        assertEquals(View.GONE, home.viewPagerRequestList!!.visibility)

        // The passenger withdraws a request while its card shows: order_cancel takes the card away.
        val withdrawn = passengerBooks("101", 3, 5)
        waitForCard(home)
        passengerCancels(withdrawn)
        waitUntil("card gone") { home.viewPagerRequestList!!.visibility == View.GONE }
        assertTrue(sent("order_confirm", withdrawn).isEmpty())

        // Mistake: GPS switched off while on the map -> the GPS dialog on coming back.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Pause then resume runs the resume callbacks again with the provider now off, as coming
        // back to the screen does.
        controller!!.pause().resume()
        waitUntil("GPS dialog") { home.supportFragmentManager.findFragmentByTag(GPSRequiredDialog.TAG) != null }
    }

    /**
     * Closing the socket from the server side shows the token-timeout message and stops the
     * service's socket; closing that dialog starts LoginActivity and finishes the home screen.
     */
    @Test
    fun closeSocketLogsTheDriverOut() {
        val home = openMap(0)
        goOnline(home, myDinh)
        assertTrue(BackendServer.forceLogout(driverId))
        waitForText(home, string(R.string.msg_token_timeout))
        assertFalse(home.locationUpdatesService!!.isSocketRunning)
        clickDialog(string(R.string.btn_close))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(home.isFinishing)
    }

    /**
     * Accepts a request, then opens the cancel reasons from its marker twice: backing out the
     * first time leaves status 2, sends no order_cancel and keeps the position going out; picking
     * a reason the second time gives status 6, an order_cancel carrying the reason text, and no
     * marker left for the request.
     */
    @Test
    fun cancelAnAcceptedRequestWithAReason() {
        val home = openMap(0)
        goOnline(home, myDinh)
        val requestId = passengerBooks("101", 3, 6)
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForStatus(requestId, 2)

        // Mistake: open the reasons from the request's marker and go back: nothing is sent.
        openCancelFromMarker(home, requestId)
        waitForFragment<IssuesListFragment>(home)
        waitForText(home, "Khách không có mặt tại điểm đón")
        home.onBackPressed()
        waitForFragment<MapViewFragment>(home)
        settle()
        assertEquals(2, BackendServer.requestStatus(requestId))
        assertTrue(sent("order_cancel", requestId).isEmpty())
        val goingBefore = messages("going").size
        fix(giapBat) // the position still goes out after coming back
        waitUntil("going after back") { messages("going").size > goingBefore }

        openCancelFromMarker(home, requestId)
        val issues = waitForFragment<IssuesListFragment>(home)
        waitForText(home, "Khách không có mặt tại điểm đón")
        val reason = find(issues.view!!) { it is TextView && it.text.toString() == "Khách không có mặt tại điểm đón" }!!
        // The reason's row is clicked, not its TextView, as the row is what takes the click.
        itemOf(reason).performClick()
        waitForStatus(requestId, 6)
        waitForFragment<MapViewFragment>(home)
        waitUntil("order_cancel") { sent("order_cancel", requestId).isNotEmpty() }
        assertEquals("Khách không có mặt tại điểm đón", sent("order_cancel", requestId).last().get("message").asString)
        assertNull(markerOf(home, requestId))
    }

    /**
     * Opens the active-request list after accepting one, finds its row by the passenger's phone
     * number, and checks that the detail dialog's call and message buttons start intents with tel:
     * and sms: data for that number and that its cancel button leads to the reasons screen.
     */
    @Test
    fun activeRequestsListDetailCallSmsAndCancel() {
        val home = openMap(0)
        goOnline(home, myDinh)
        val requestId = passengerBooks("101", 3, 6)
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForStatus(requestId, 2)

        click(home, R.id.fab_request_list)
        val list = waitForFragment<RequestListFragment>(home)
        val rv = find(list.view!!) { it is RecyclerView } as RecyclerView
        waitUntil("requests listed") { rv.childCount > 0 }
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }
                .first { find(it) { v -> v is TextView && v.text.toString() == "0988000501" } != null }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = home.supportFragmentManager.findFragmentByTag(OrderInfoDialogFragment.TAG) as OrderInfoDialogFragment
        val root = dialog.view!!
        root.findViewById<View>(R.id.tvPhoneCall).performClick()
        val call = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:0988000501", call.dataString)
        root.findViewById<View>(R.id.tvMessage).performClick()
        assertEquals("sms:0988000501", shadowOf(home).nextStartedActivity.dataString)

        root.findViewById<View>(R.id.btnActionCenter).performClick()
        waitForFragment<IssuesListFragment>(home)
        waitForText(home, string(R.string.title_reason_cannot_get_customer))
    }

    /**
     * Node 102, the second row, is expected to have no active request here; the off-route test
     * cancels its own request at its end, which keeps this true whatever order the tests run in.
     */
    @Test
    fun emptyRequestList() {
        val home = openMap(1)
        click(home, R.id.fab_request_list)
        waitForFragment<RequestListFragment>(home)
        waitForText(home, "Không tìm thấy yêu cầu đặt xe nào!")
    }

    /**
     * Node 103 from Giáp Bát, booked 8 to 9: a fix near the pick-up only posts the alert, whose
     * text ends with the drop-off station, and leaves status 2; a fix past it gives 8, the last
     * stop gives 5 and end_going, and the fixed driver ends on the history screen.
     */
    @Test
    fun pickUpAndDropOffAsTheDriverMoves() {
        val home = openMap(2)
        goOnline(home, giapBat)
        val requestId = passengerBooks("103", 8, 9)
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForAccepted(home, requestId)

        fix(baiChay) // near the pick-up
        settle(300)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val alert = shadowOf(notifications).allNotifications.last().extras.getString(Notification.EXTRA_TEXT)
        assertTrue(alert, alert!!.endsWith(" - Bến xe Cẩm Phả"))
        assertEquals(2, BackendServer.requestStatus(requestId))
        // The midpoint of the two stations, here (20.987225, 107.16917), lies past the pick-up on
        // the way to the last stop.
        fix(doubleArrayOf((baiChay[0] + camPha[0]) / 2, (baiChay[1] + camPha[1]) / 2)) // past it on the route
        waitForStatus(requestId, 8)
        fix(camPha) // the last stop
        waitForStatus(requestId, 5)
        waitUntil("end_going") { messages("end_going").any { it.get("node_id").asString == "103" } }
        waitForFragment<HistoryFragment>(home)
    }

    /**
     * Node 102 with a pick-up 0.003 degrees of latitude north of Hải Dương, about 333 m at roughly
     * 111 km a degree; two fixes at Hải Dương itself, one for the alert and one more, must leave
     * the request accepted at status 2 rather than picked up.
     */
    @Test
    fun aPickUpOffTheRouteIsNotTakenForPassedBeforeTheDriverGetsThere() {
        val home = openMap(1) // node 102 (6 -> 5 -> 3 -> 1)
        goOnline(home, haiDuong)
        val requestId = passengerBooks("102", 5, 3, at = doubleArrayOf(haiDuong[0] + 0.003, haiDuong[1])) // 330 m off the route
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForAccepted(home, requestId)
        fix(haiDuong) // near the pick-up: the alert
        fix(haiDuong) // still short of the passenger
        settle()
        assertEquals(2, BackendServer.requestStatus(requestId))
        passengerCancels(requestId) // node 102 has no active request again
    }

    /**
     * The rent driver books two passengers on node 201 from 1 to 7, both accepted; the second fix
     * at Mỹ Đình picks both up, one fix at Lạc Long drops both, and this driver ends on the income
     * screen rather than the history screen.
     */
    @Test
    fun rentDriverDropsOffTwoPassengersAtTheEndPointOnOneFix() {
        // Set before openMap, which signs in with phone and takes mark from driverId's socket log.
        phone = "0912000002"
        driverId = 2
        val home = openMap(0) // node 201
        goOnline(home, myDinh)
        val first = passengerBooks("201", 1, 7)
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForAccepted(home, first)
        val second = passengerBooks("201", 1, 7)
        waitForCard(home).findViewById<View>(R.id.btnActionRight).performClick()
        waitForAccepted(home, second)

        fix(myDinh) // pick-up alert
        fix(myDinh) // at the pick-up point: both picked up
        waitForStatus(first, 8)
        waitForStatus(second, 8)
        fix(lacLong) // both end here
        waitForStatus(first, 5)
        waitForStatus(second, 5)
        waitUntil("end_going") { messages("end_going").any { it.get("node_id").asString == "201" } }
        waitForFragment<IncomeFragment>(home)
    }
}
