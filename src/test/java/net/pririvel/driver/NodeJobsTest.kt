package net.pririvel.driver

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.driver.view.createnode.CreateNodeFragment
import net.pririvel.driver.view.editnodedialog.EditNodeFragment
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodedetail.NodeDetailFragment
import net.pririvel.driver.view.nodelist.NodeListFragment
import net.pririvel.stubs.server.BackendServer
import net.pririvel.user.view.searchplacefromcity.SearchPlaceDriverFragment
import net.pririvel.user.view.selectroute.SelectRouteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Jobs B1, B2 and C1-C4: the node list, joining a node, picking stations and points, creating and
 * editing a node, each through the app's own screens against the backend replacement.
 */
class NodeJobsTest : AppTest() {

    private val fixed = "0912000001" // driver 1, fixed type, 16 seats: nodes 101, 102, 103
    private val rent = "0912000002"  // driver 2, rent type, 4 seats: node 201 (Mỹ Đình - Lạc Long)

    /** Every test starts from the seed, whatever the others changed. */
    @Before
    fun freshServer() {
        // Stopping before starting replaces a server that an earlier test left running with one
        // freshly loaded from the seed, so nodes, bookings and edits never carry over between
        // tests.
        BackendServer.stop()
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Fine location is granted and the GPS provider is on, so the location checks on the home
        // and map screens pass and GPS fixes can be simulated on this provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // what the system does on HomeActivity's bindService: the service is created and hands out its binder
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        // The binder comes from a service instance that has gone through onCreate, so
        // HomeActivity's bindService connects to a working LocationUpdatesService.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdatesService::class.java),
                service.onBind(Intent(app, LocationUpdatesService::class.java)))
    }

    /**
     * Every home screen a test opens is listed here until close() takes it out; whatever is still
     * listed is closed after the test.
     */
    private val opened = ArrayList<ActivityController<HomeActivity>>()

    /** Home screens left open would keep their screens on the event bus for the next test. */
    @After
    fun closeHomes() {
        // close() removes each controller from the list, so the loop runs over a copy instead of
        // changing the list while iterating it.
        opened.toList().forEach { close(it) }
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    fun b1NodeListOfAFixedDriver() {
        val home = openHome(fixed).get()
        waitForText(home, "Bến xe Mỹ Đình - Bến xe Niệm Nghĩa")
        assertTrue(shows(home, "Bến xe Niệm Nghĩa - Bến xe Mỹ Đình"))
        assertTrue(shows(home, "Bến xe Giáp Bát - Bến xe Cẩm Phả"))
        // fixed drivers create no nodes and edit none
        assertFalse(view<View>(home, R.id.btn_action).isShown)
        // The info icon on a row opens the edit dialog; a fixed driver's rows keep it hidden.
        assertFalse(row(home, "Bến xe Mỹ Đình - Bến xe Niệm Nghĩa").findViewById<View>(R.id.imgInfoItemNode).isShown)
    }

    @Test
    fun b1NodeListOfARentDriver() {
        val rentHome = openHome(rent).get()
        waitForText(rentHome, "Bến xe Mỹ Đình - Bến xe Lạc Long")
        // A rent driver lists only its own node 201, not driver 1's nodes.
        assertFalse(shows(rentHome, "Bến xe Niệm Nghĩa"))
        assertTrue(view<TextView>(rentHome, R.id.btn_action).isShown)
        assertEquals(string(R.string.make_node), view<TextView>(rentHome, R.id.btn_action).text.toString())
        assertTrue(row(rentHome, "Bến xe Mỹ Đình - Bến xe Lạc Long").findViewById<View>(R.id.imgInfoItemNode).isShown)
    }

    @Test
    fun b2JoinNodeWithEmptySeatsOpensTheMap() {
        val home = openHome(fixed).get()
        openNode(home, "Bến xe Mỹ Đình - Bến xe Niệm Nghĩa")
        // The empty-seat field starts at the car's seat count, 16 for driver 1.
        assertEquals("16", view<EditText>(home, R.id.edNumberEmptySeat).text.toString())
        // more seats than the car has: the alert, and the screen stays
        type(home, R.id.edNumberEmptySeat, "17")
        click(home, R.id.btnJoinNode)
        waitForText(home, string(R.string.node_seat_error))
        clickDialog(string(R.string.btn_close))
        // Gives the dialog time to dismiss before checking that the detail screen is still on top.
        settle(300)
        assertTrue(top(home) is NodeDetailFragment)

        type(home, R.id.edNumberEmptySeat, "3")
        click(home, R.id.btnJoinNode)
        waitForFragment<MapViewFragment>(home)
    }

    @Test
    fun c1SelectRoutePicksStartAndEndStations() {
        val home = openHome(rent).get()
        openSelectRoute(home)
        // the two-letter search the code rejects shows no station, although "oc" is in "Nước"
        type(home, R.id.edSearch, "oc")
        settle(100)
        assertFalse(shows(home, "Bến xe Nước Ngầm"))
        // Three letters without accents match the accented name, since "uoc" finds "Nước".
        type(home, R.id.edSearch, "uoc")
        waitForText(home, "Bến xe Nước Ngầm")
        // The search also filters out the stations that do not match.
        assertFalse(shows(home, "Bến xe Mỹ Đình"))
        // the name as it shows, with its accents and capitals, finds it too
        type(home, R.id.edSearch, "Nước Ngầm")
        waitForText(home, "Bến xe Nước Ngầm")
        assertFalse(shows(home, "Bến xe Mỹ Đình"))
        // Clearing the search brings back the full station list.
        type(home, R.id.edSearch, "")
        waitForText(home, "Bến xe Mỹ Đình")

        // start station -> its geocoded point on the place screen
        clickText(home, "Bến xe Mỹ Đình")
        waitForFragment<SearchPlaceDriverFragment>(home)
        // The address comes from a lookup that finishes later, so the test waits for it instead of
        // reading it at once.
        waitUntil("start point address") { edSearch(home) == "Bến xe Mỹ Đình, Hà Nội" }
        assertEquals(string(R.string.text_start_point_search), view<TextView>(home, R.id.btn_action).text.toString())
        click(home, R.id.btn_action)

        // end mode: the list comes again without the start station
        waitForFragment<SelectRouteFragment>(home)
        waitForText(home, "Hải Phòng")
        // Waiting for Giáp Bát ensures the end-mode list has loaded, so the missing Mỹ Đình is a
        // real absence and not a list that is still empty.
        waitUntil("list without the start station") { !shows(home, "Bến xe Mỹ Đình") && shows(home, "Bến xe Giáp Bát") }
        clickText(home, "Hải Phòng")
        waitForText(home, "Bến xe Lạc Long")
        clickText(home, "Bến xe Lạc Long")
        waitForFragment<SearchPlaceDriverFragment>(home)
        waitUntil("end point address") { edSearch(home) == "Bến xe Lạc Long, Hải Phòng" }
        assertEquals(string(R.string.text_end_point_search), view<TextView>(home, R.id.btn_action).text.toString())
    }

    @Test
    fun c2SearchPlaceAutocompleteDetailsAndGeocode() {
        val home = openHome(rent).get()
        openSelectRoute(home)
        // not idled: the screen and its address lookup come up one task at a time below
        clickText(home, "Bến xe Mỹ Đình", idle = false)
        // confirming while the address still loads is refused
        stepUntil("address loading") {
            // A visible progress bar means the address lookup is still running.
            top(home) is SearchPlaceDriverFragment && view<View>(home, R.id.pb_point_loading).visibility == View.VISIBLE
        }
        click(home, R.id.btn_action)
        // A refused confirm shows the gps_required_title toast, and the place screen stays on top.
        assertEquals(string(R.string.gps_required_title), ShadowToast.getTextOfLatestToast())
        assertTrue(top(home) is SearchPlaceDriverFragment)
        waitUntil("reverse geocode") { edSearch(home) == "Bến xe Mỹ Đình, Hà Nội" }

        // autocomplete, then the place details move the point and the address follows
        click(home, R.id.edSearch)
        // the address the reverse geocode wrote is searched too: its suggestions come back first
        waitForText(home, "Hà Nội, Việt Nam")
        type(home, R.id.edSearch, "Giáp Bát")
        waitForText(home, "Bến xe Giáp Bát")
        clickText(home, "Bến xe Giáp Bát")
        waitUntil("address of the picked place") { edSearch(home) == "Bến xe Giáp Bát, Hà Nội" }
        // a query typed over it and not picked: the point and its looked-up address are what go on
        type(home, R.id.edSearch, "Lạc Long")
        click(home, R.id.btn_action)

        // the start point goes back to the station list, now in end mode
        waitForFragment<SelectRouteFragment>(home)
        waitUntil("end station list") { shows(home, "Hải Phòng") && !shows(home, "Bến xe Mỹ Đình") }
        clickText(home, "Hải Phòng")
        waitForText(home, "Bến xe Lạc Long")
        clickText(home, "Bến xe Lạc Long")
        waitForFragment<SearchPlaceDriverFragment>(home)
        waitUntil("end point address") { edSearch(home) == "Bến xe Lạc Long, Hải Phòng" }
        type(home, R.id.edSearch, "Cẩm Phả")
        click(home, R.id.btn_action)
        waitForFragment<CreateNodeFragment>(home)
        // The start point kept Giáp Bát's address although "Lạc Long" was typed over it, and the
        // end point kept Lạc Long's address although "Cẩm Phả" was typed.
        assertTrue(shows(home, "Bến xe Giáp Bát, Hà Nội"))
        assertTrue(shows(home, "Bến xe Lạc Long, Hải Phòng"))
    }

    @Test
    fun c2ConfirmAfterAFailedAddressLookupIsRefused() {
        val home = openHome(rent).get()
        openSelectRoute(home)
        // io work runs at once: the station's point comes back, then the network is gone for the address
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The io handler is process-wide, so it is reset in finally or it would stay in later
        // tests; the server is started again for the rest of this test.
        try {
            clickText(home, "Bến xe Mỹ Đình", idle = false)
            // The server is stopped only after the click, so only the address lookup meets it
            // down.
            BackendServer.stop()
            waitUntil("failed address lookup") { top(home) is SearchPlaceDriverFragment && edSearch(home) == "?" }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            BackendServer.start()
        }
        // a place typed over the "?" and confirmed without picking a suggestion is refused, as the "?" is
        type(home, R.id.edSearch, "Giáp Bát")
        click(home, R.id.btn_action)
        assertEquals(string(R.string.gps_required_title), ShadowToast.getTextOfLatestToast())
        assertTrue(top(home) is SearchPlaceDriverFragment)
    }

    @Test
    fun c3CreateNodeWithRouteAndTime() {
        val home = openHome(rent).get()
        val create = openCreateNode(home)
        assertTrue(shows(home, "Bến xe Mỹ Đình, Hà Nội"))
        assertTrue(shows(home, "Bến xe Lạc Long, Hải Phòng"))
        assertEquals(string(R.string.text_pick_route), view<TextView>(home, R.id.btnAction).text.toString())
        click(home, R.id.btnAction)
        val picker = view<SingleDateAndTimePicker>(home, R.id.picker_date)
        assertTrue(picker.isShown)
        assertEquals(string(R.string.text_pick_time), view<TextView>(home, R.id.btnAction).text.toString())

        // a time before now: the server refuses a departure not after now
        when {
            // The decrement goes on a wheel whose value is above 0. When the hour and minute
            // wheels both read 0, the day wheel is turned back instead.
            wheel(picker, 1).value > 0 -> turn(picker, 1, -1)
            wheel(picker, 2).value > 0 -> turn(picker, 2, -1)
            else -> turn(picker, 0, -1)
        }
        click(home, R.id.btnAction)
        waitForText(home, "Thời gian đi phải sau thời điểm hiện tại")
        clickDialog(string(R.string.btn_close))
        // The same create screen is still on top, with the route and the picker as they were.
        assertTrue(top(home) === create)

        // tomorrow at the same time: created, and it shows in the node list
        turn(picker, 0, +1)
        click(home, R.id.btnAction)
        waitForFragment<NodeListFragment>(home)
        assertEquals("Tạo chuyến thành công", ShadowToast.getTextOfLatestToast())
        waitForText(home, "Bến xe Mỹ Đình, Hà Nội - Bến xe Lạc Long, Hải Phòng")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Calendar.MONTH counts from 0, hence the +1. For example, 5 March gives "05/03".
        val day = String.format("%02d/%02d", tomorrow.get(Calendar.DAY_OF_MONTH), tomorrow.get(Calendar.MONTH) + 1)
        assertTrue(texts(home).any { it.contains(day) && it.contains("Bến xe Mỹ Đình, Hà Nội") })
    }

    @Test
    fun c4EditAndDeleteNodeTime() {
        val home = openHome(rent).get()
        waitForText(home, "Bến xe Mỹ Đình - Bến xe Lạc Long")
        openEdit(home)
        val picker = dialogView<SingleDateAndTimePicker>(R.id.datePicker)
        turn(picker, 0, +1)
        dialogView<View>(R.id.btnUpdate).performClick()
        // Stepping one task at a time stops at the toast, before the answer to the reloaded list
        // is handled. waitUntil would idle past that point.
        stepUntil("edit result") { ShadowToast.getTextOfLatestToast() == "Cập nhật chuyến thành công" }
        // the list loads again under the home progress, which stays until its answer is handled
        assertEquals(View.VISIBLE, home.layoutLoading!!.visibility)
        // the seeded node leaves tomorrow at 09:00; one turn of the day wheel makes it the day after
        val later = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        // Two days ahead, as dd/MM/yyyy. For example, 7 January 2025 gives "07/01/2025".
        val day = String.format("%02d/%02d/%d", later.get(Calendar.DAY_OF_MONTH), later.get(Calendar.MONTH) + 1, later.get(Calendar.YEAR))
        waitUntil("list with the new date") { nodeLine(home).contains("$day - 09:00") }
        // The progress goes away once the reloaded list has been handled.
        assertEquals(View.GONE, home.layoutLoading!!.visibility)

        openEdit(home)
        dialogView<View>(R.id.btnDelete).performClick()
        waitUntil("delete result") { ShadowToast.getTextOfLatestToast() == "Xóa chuyến thành công" }
        // the list comes back empty; the make-node button stays and still leads to node creation
        waitUntil("empty list") { !shows(home, "Bến xe Mỹ Đình - Bến xe Lạc Long") }
        // Lets the list finish redrawing before its rows are counted.
        settle(300)
        assertEquals(0, (find(top(home)!!.view!!) { it is RecyclerView } as RecyclerView).childCount)
        assertTrue(view<View>(home, R.id.btn_action).isShown)
        click(home, R.id.btn_action)
        waitForFragment<SelectRouteFragment>(home)
    }

    // ---- checks the jobs rest on ---------------------------------------------------------------

    @Test
    fun joinNodeRefusesAnEmptySeatCountButTakesTheWholeCar() {
        val home = openHome(rent).get()
        openNode(home, "Bến xe Mỹ Đình - Bến xe Lạc Long")
        assertEquals("4", view<EditText>(home, R.id.edNumberEmptySeat).text.toString())
        // An empty field is refused with the node_detail_error toast, not with the seat-count
        // alert.
        type(home, R.id.edNumberEmptySeat, "")
        click(home, R.id.btnJoinNode)
        assertEquals(string(R.string.node_detail_error), ShadowToast.getTextOfLatestToast())
        settle(300)
        assertTrue(top(home) is NodeDetailFragment)
        // as many empty seats as the car has is allowed (a rent node: the map from its two ends)
        type(home, R.id.edNumberEmptySeat, "4")
        click(home, R.id.btnJoinNode)
        waitForFragment<MapViewFragment>(home)
    }

    @Test
    fun stationSearchRejectsTheListedTermsAndBackReturnsToStartMode() {
        val home = openHome(rent).get()
        openSelectRoute(home)
        // Neither two-letter term lists its station, although each one is in a station's name once
        // accents and spaces are ignored.
        for (term in listOf("oc", "al")) {
            type(home, R.id.edSearch, term)
            settle(50)
            assertFalse(term, shows(home, "Bến xe Nước Ngầm") || shows(home, "Bến xe Gia Lâm"))
        }
        // "gialam", with no space and no accents, finds "Gia Lâm".
        type(home, R.id.edSearch, "gialam")
        waitForText(home, "Bến xe Gia Lâm")
        type(home, R.id.edSearch, "")
        waitForText(home, "Bến xe Mỹ Đình")

        // in end mode, back goes to start mode (the start station comes back) instead of leaving
        clickText(home, "Bến xe Mỹ Đình")
        waitForFragment<SearchPlaceDriverFragment>(home)
        waitUntil("start point address") { edSearch(home) == "Bến xe Mỹ Đình, Hà Nội" }
        click(home, R.id.btn_action)
        waitForFragment<SelectRouteFragment>(home)
        waitUntil("end mode list") { !shows(home, "Bến xe Mỹ Đình") && shows(home, "Bến xe Giáp Bát") }
        // In end mode, back stays on SelectRouteFragment and only switches back to start mode.
        home.onBackPressed()
        waitUntil("start mode list") { shows(home, "Bến xe Mỹ Đình") }
        assertTrue(top(home) is SelectRouteFragment)
        // In start mode, back leaves for the node list.
        home.onBackPressed()
        waitForFragment<NodeListFragment>(home)
    }

    @Test
    fun aBookedNodeCannotBeEditedOrDeleted() {
        // driver 2 goes online on node 201, and a passenger books a seat on it
        val first = openHome(rent)
        openNode(first.get(), "Bến xe Mỹ Đình - Bến xe Lạc Long")
        click(first.get(), R.id.btnJoinNode)
        waitForFragment<MapViewFragment>(first.get())
        val lm = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        waitUntil("start_going") {
            // A new fix goes out on every try, since going online waits for a location, and the
            // loop ends once the server has driver 2's start_going.
            shadowOf(lm).simulateLocation(fix(21.0286, 105.7782))
            BackendServer.socketMessages(2).any { it.contains("start_going") }
        }
        // The booking is on node 201 from station 1 to station 7. Once it exists, node 201 counts
        // as booked.
        passengerBooks("201", 1, 7)
        close(first)

        // the app again: the stored driver goes straight to the home screen
        val login = launchLogin()
        var started: Intent? = null
        // nextStartedActivity hands out each started intent only once, so it is kept here when
        // found.
        waitUntil("home started") { started = shadowOf(login).nextStartedActivity; started != null }
        // Listed in opened, so the closing step after the test closes this screen as well.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started).setup().also { opened.add(it) }.get()
        waitForText(home, "Bến xe Mỹ Đình - Bến xe Lạc Long")
        openEdit(home)
        // Each of the two clicks below must show exactly one toast, so the count is taken before
        // them.
        val toasts = ShadowToast.shownToastCount()
        dialogView<View>(R.id.btnUpdate).performClick()
        dialogView<View>(R.id.btnDelete).performClick()
        settle(300)
        // Both update and delete were refused with the bookedCar toast, the dialog stays open, and
        // the node is still listed.
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertEquals(string(R.string.bookedCar), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog()?.isShowing == true)
        assertTrue(shows(home, "Bến xe Mỹ Đình - Bến xe Lạc Long"))
    }

    // ---- helpers ----------------------------------------------------------------------------

    private fun openHome(phone: String): ActivityController<HomeActivity> =
            Robolectric.buildActivity(HomeActivity::class.java, signIn(phone)).setup().also { opened.add(it) }

    private fun close(controller: ActivityController<HomeActivity>) {
        opened.remove(controller)
        // pause, stop and destroy are called in the order of the activity lifecycle.
        controller.pause().stop().destroy()
    }

    private fun openNode(home: HomeActivity, trip: String) {
        waitForText(home, trip)
        row(home, trip).performClick()
        waitForFragment<NodeDetailFragment>(home)
    }

    private fun openSelectRoute(home: HomeActivity) {
        // btn_action also confirms on the place screen, so the node list must be on top for this
        // click to mean "make node".
        waitForFragment<NodeListFragment>(home)
        click(home, R.id.btn_action)
        waitForFragment<SelectRouteFragment>(home)
        waitForText(home, "Bến xe Mỹ Đình")
    }

    /** C1 and C2 as far as the create screen: Mỹ Đình to Lạc Long at the stations' own points. */
    private fun openCreateNode(home: HomeActivity): CreateNodeFragment {
        openSelectRoute(home)
        clickText(home, "Bến xe Mỹ Đình")
        waitForFragment<SearchPlaceDriverFragment>(home)
        waitUntil("start point address") { edSearch(home) == "Bến xe Mỹ Đình, Hà Nội" }
        click(home, R.id.btn_action)
        waitForFragment<SelectRouteFragment>(home)
        waitUntil("end mode list") { shows(home, "Hải Phòng") && !shows(home, "Bến xe Mỹ Đình") }
        clickText(home, "Hải Phòng")
        waitForText(home, "Bến xe Lạc Long")
        clickText(home, "Bến xe Lạc Long")
        waitForFragment<SearchPlaceDriverFragment>(home)
        waitUntil("end point address") { edSearch(home) == "Bến xe Lạc Long, Hải Phòng" }
        click(home, R.id.btn_action)
        // The fragment type comes from the return type, CreateNodeFragment.
        return waitForFragment(home)
    }

    private fun openEdit(home: HomeActivity) {
        row(home, "Bến xe Mỹ Đình - Bến xe Lạc Long").findViewById<View>(R.id.imgInfoItemNode).performClick()
        waitUntil("edit dialog") {
            home.supportFragmentManager.findFragmentByTag(EditNodeFragment.TAG)?.isResumed == true
        }
    }

    private fun nodeLine(home: HomeActivity): String =
            (row(home, "Bến xe Mỹ Đình - Bến xe Lạc Long").findViewById<TextView>(R.id.tvTimeItemNode)).text.toString()

    /**
     * Both !! make a missing dialog or view fail the test right here.
     */
    private fun <T : View> dialogView(id: Int): T = dialog()!!.findViewById<T>(id)!!

    private fun edSearch(activity: FragmentActivity) = view<TextView>(activity, R.id.edSearch).text.toString()

    /**
     * Only shown TextViews whose text is exactly equal count. The failure message lists every text
     * on screen.
     */
    private fun textView(activity: FragmentActivity, text: String): View =
            find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
                    ?: throw AssertionError("no '$text' on screen: ${texts(activity)}")

    private fun clickText(activity: FragmentActivity, text: String, idle: Boolean = true) {
        var v = textView(activity, text)
        // The click goes to the nearest ancestor that has a listener, since the text itself is
        // often not clickable.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // With idle false, the tasks posted by the click stay queued so the caller can step
        // through them.
        if (idle) shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row (a RecyclerView child) that shows [text]. */
    private fun row(activity: FragmentActivity, text: String): View {
        var v = textView(activity, text)
        // Climbs from the text to the view whose parent is the RecyclerView, which is the list
        // item.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Runs the main looper one task at a time until [done] holds, to catch a passing state. */
    private fun stepUntil(what: String, timeoutMs: Long = 10000, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // While the looper is idle, a short sleep lets background work post its results.
            // Otherwise exactly one task runs, so a passing state is seen before the next task
            // changes it.
            if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
        }
    }

    private fun wheel(picker: SingleDateAndTimePicker, index: Int) = picker.getChildAt(index) as NumberPicker

    /** Turns one wheel of the picker (0 day, 1 hour, 2 minute) as a user's scroll does. */
    private fun turn(picker: SingleDateAndTimePicker, index: Int, by: Int) {
        val w = wheel(picker, index)
        val old = w.value
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand, as a scroll would call it.
        w.value = old + by
        shadowOf(w).onValueChangeListener.onValueChange(w, old, w.value)
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        // With accuracy, time and elapsed realtime set, the fix is a complete Location, as one
        // from a real provider would be.
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    }
}
