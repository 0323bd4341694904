package net.pririvel.driver

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.view.GravityCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import net.pririvel.commons.constants.AppConstants
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.commons.ui.issues.IssuesListFragment
import net.pririvel.commons.ui.webview.BaseWebViewFragment
import net.pririvel.driver.firebase.DriverFirebaseMessagingService
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.history.HistoryFragment
import net.pririvel.driver.view.history.itemhistory.ItemHistoryFragment
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.driver.view.nodedetail.NodeDetailFragment
import net.pririvel.driver.view.nodelist.NodeListFragment
import net.pririvel.stubs.server.BackendServer
import net.pririvel.user.view.juridical.JuridicalListFragment
import net.pririvel.user.view.notification.NotificationListFragment
import net.pririvel.user.view.notificationdetail.NotificationDetailFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Jobs D1, D2, F1-F4: trip history and revenue, support on a trip, help articles, legal documents,
 * notifications and a "request cancelled" push, signed in as the fixed driver 1 of seed.json.
 * A tall screen, so every history row is laid out.
 */
@Config(qualifiers = "h2000dp")
class HelpJobsTest : AppTest() {

    private val fixedDriver = "0912000001"
    private val app get() = RuntimeEnvironment.getApplication()

    // ---- D1 / D2 -------------------------------------------------------------------------

    @Test
    fun d1_finishingANodeOpensHistoryWithHistoryAndRevenueTabs() {
        // Counted first, so the check at the end sees only this test's history calls.
        val historyCalls = BackendServer.received("apidrv/request/history").size
        // Two seats, so the card shows "2 x unit = total" for the price check below.
        val home = finishNode("Bến xe Mỹ Đình - Bến xe Niệm Nghĩa", 1, 6, seats = 2)
        val history = waitForFragment<HistoryFragment>(home)
        assertEquals(string(R.string.title_fragment_history), home.supportActionBar!!.title)
        val tabs = history.view!!.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Lịch sử", "Doanh thu"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // history tab: finished trips, newest (the one just finished) first, each with its price
        waitUntil("history rows") { page(home).let { rowsIn(it, R.id.tvMoney).size >= 5 } }
        val historyPage = page(home)
        // Locale.US keeps ASCII digits. The first row is the trip just finished, dated today.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date())
        assertTrue(rowsIn(historyPage, R.id.tvDates).first().text.endsWith(today))
        assertEquals("2 vé", rowsIn(historyPage, R.id.tvTicket).drop(1).first().text.toString())
        val prices = rowsIn(historyPage, R.id.tvMoney).map { amount(it) }
        assertTrue(prices.all { it > 0 })
        // the 2-seat trip just finished: the row shows the total its card showed
        val (unit, total) = Regex("2 x ([\\d,]+) = ([\\d,]+)").matchEntire(cardPrice)!!.destructured.toList().map { it.replace(",", "").toInt() }
        assertEquals(2 * unit, total)
        // Rows are newest first, so the first row is this trip.
        assertEquals(total, prices.first())
        // the header sums the rows
        assertEquals(prices.sum(), amount(rowsIn(historyPage, R.id.tvRevenue).single()))
        // revenue tab: the same trips, the service fee (10%) taken off
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // A different page object holding as many rows as the history tab marks the switch as
        // done.
        waitUntil("revenue page") { page(home) !== historyPage && rowsIn(page(home), R.id.tvMoney).size == prices.size }
        // The fee comes from integer division, rounding it down: 50000 becomes 45000, and 12345
        // becomes 12345 - 1234 = 11111.
        assertEquals(prices.map { it - it * 10 / 100 }, rowsIn(page(home), R.id.tvMoney).map { amount(it) })
        // each tab asks once: the whole history comes in one answer, so nothing loads more
        settle()
        // Sorted because the two tab calls may come in either order; each tab must ask exactly
        // once.
        assertEquals(listOf("history", "revenue"), BackendServer.received("apidrv/request/history").drop(historyCalls).map { it.get("tab").asString }.sorted())
    }

    @Test
    fun d2_askForSupportOnATripFromItsHistoryEntry() {
        val home = finishNode("Bến xe Niệm Nghĩa - Bến xe Mỹ Đình", 6, 1)
        waitForFragment<HistoryFragment>(home)
        waitUntil("history rows") { rowsIn(page(home), R.id.tvDates).isNotEmpty() }
        // The date label takes no clicks itself; its row does.
        clickable(rowsIn(page(home), R.id.tvDates).first()).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil("history dialog") { dialog()?.findViewById<TextView>(R.id.btnActionRight)?.text == string(R.string.text_need_support) }
        // io work runs at once, so each call carries what its request holds when the call is built
        val helpCalls = BackendServer.received("apidrv/news/gethelp").size
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            clickDialog(string(R.string.text_need_support))
            waitForFragment<IssuesListFragment>(home)
            waitForText(home, "Khách để quên đồ trên xe")
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // Lets any further help call arrive before the calls are counted.
        settle()
        // the help call asks for the support topics too, so its answer never replaces them with the FAQ
        assertEquals(listOf(999), BackendServer.received("apidrv/news/gethelp").drop(helpCalls).map { it.get("id")?.asInt })
        // each support topic once (the list does not page on by itself)
        assertEquals(1, texts(home).count { it == "Khách để quên đồ trên xe" })
        assertEquals(1, texts(home).count { it == "Khiếu nại về cước phí" })
        assertEquals(string(R.string.title_need_support), home.supportActionBar!!.title)
        // a choice only goes back to the history
        clickRow(home, "Khiếu nại về cước phí")
        waitForFragment<HistoryFragment>(home)
        // and the history shows its rows again, from tab pages of its own (none in the activity's manager)
        waitUntil("history rows again") { find(home.findViewById(R.id.view_pager)) { it.id == R.id.tvDates && it.isShown } != null }
        assertTrue(home.supportFragmentManager.fragments.none { it is ItemHistoryFragment })
    }

    // ---- F1 ------------------------------------------------------------------------------

    @Test
    fun f1_helpListAndAnArticleFromTheDrawer() {
        val home = home(fixedDriver)
        waitForFragment<NodeListFragment>(home)
        drawer(home, string(R.string.support))
        waitForFragment<HelpListFragment>(home)
        waitForText(home, "Làm sao để nhận chuyến?")
        settle()
        assertEquals(1, texts(home).count { it == "Làm sao để nhận chuyến?" }) // the short list has ended
        assertTrue(shows(home, "Cập nhật giấy tờ"))
        // That article belongs to the income-week help list, which the next test opens.
        assertFalse(shows(home, "Cách tính doanh thu"))
        clickRow(home, "Làm sao để nhận chuyến?")
        val detail = waitForFragment<NotificationDetailFragment>(home)
        waitUntil("article") { detail.view!!.findViewById<TextView>(R.id.tvDetail).text.isNotEmpty() }
        assertEquals("Làm sao để nhận chuyến?", detail.view!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Chọn chuyến, nhập số ghế trống, bấm Tham gia rồi bật công tắc trực tuyến trên bản đồ.",
                detail.view!!.findViewById<TextView>(R.id.tvDetail).text.toString().trim())
        assertEquals(string(R.string.qa), home.supportActionBar!!.title)
    }

    @Test
    fun f1_revenueHelpFromTheIncomeWeek() {
        val home = home(fixedDriver)
        waitForFragment<NodeListFragment>(home)
        // the drawer item names the payment history it opens
        drawer(home, "Lịch sử thanh toán")
        waitUntil("income") { home.findViewById<View>(R.id.llIncome)?.isShown == true }
        click(home, R.id.llIncome)
        waitForFragment<IncomeWeekFragment>(home)
        // rlSP opens the revenue help list, a different list from the drawer's.
        click(home, R.id.rlSP)
        waitForFragment<HelpListFragment>(home)
        waitForText(home, "Cách tính doanh thu")
        assertFalse(shows(home, "Làm sao để nhận chuyến?"))
        clickRow(home, "Thời gian đối soát")
        val detail = waitForFragment<NotificationDetailFragment>(home)
        waitUntil("article") { detail.view!!.findViewById<TextView>(R.id.tvDetail).text.isNotEmpty() }
        assertEquals("Số dư được đối soát vào thứ Hai hằng tuần.", detail.view!!.findViewById<TextView>(R.id.tvDetail).text.toString().trim())
    }

    // ---- F2 ------------------------------------------------------------------------------

    @Test
    fun f2_legalDocumentsFromTheDrawerFooter() {
        val home = home(fixedDriver)
        waitForFragment<NodeListFragment>(home)
        // Opened without animation, so the footer is on screen once the looper idles.
        home.drawerLayout!!.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        click(home, R.id.rlFooterTwo)
        home.drawerLayout!!.closeDrawer(GravityCompat.START, false)
        waitForFragment<JuridicalListFragment>(home)
        waitForText(home, "Điều khoản sử dụng")
        assertTrue(shows(home, "Chính sách"))
        // a group opens its sub-list, without a call
        clickRow(home, "Chính sách")
        waitForText(home, "Chính sách bảo mật")
        assertTrue(shows(home, "Chính sách hủy chuyến"))
        // a document opens in the web view
        clickRow(home, "Chính sách bảo mật")
        val web = waitForFragment<BaseWebViewFragment>(home)
        val webView = web.view!!.findViewById<WebView>(net.pririvel.commons.R.id.webView)
        // The document's URL is built on the backend replacement's host and port.
        assertEquals("http://127.0.0.1:18080/pages/privacy", shadowOf(webView).lastLoadedUrl)
        assertEquals(string(R.string.title_get_juridical), home.supportActionBar!!.title)
        // Back goes one step at a time: from the web view to the group's sub-list, then to the top
        // list.
        home.onBackPressed()
        waitForText(home, "Chính sách hủy chuyến")
        home.onBackPressed()
        waitForText(home, "Điều khoản sử dụng")
        clickRow(home, "Điều khoản sử dụng")
        val terms = waitForFragment<BaseWebViewFragment>(home)
        assertEquals("http://127.0.0.1:18080/pages/terms",
                shadowOf(terms.view!!.findViewById<WebView>(net.pririvel.commons.R.id.webView)).lastLoadedUrl)
    }

    // ---- F3 ------------------------------------------------------------------------------

    @Test
    fun f3_notificationsFromTheDrawerAndOneOpened() {
        val home = home(fixedDriver)
        waitForFragment<NodeListFragment>(home)
        drawer(home, string(R.string.notification))
        waitForFragment<NotificationListFragment>(home)
        waitForText(home, "Chào mừng bạn đến với ứng dụng tài xế")
        assertTrue(shows(home, "Bắt đầu nhận chuyến ngay hôm nay."))
        assertFalse(shows(home, "Giảm 10% phí dịch vụ tuần này"))
        assertEquals(string(R.string.notification), home.supportActionBar!!.title)
        clickRow(home, "Chào mừng bạn đến với ứng dụng tài xế")
        val detail = waitForFragment<NotificationDetailFragment>(home)
        waitUntil("notification") { detail.view!!.findViewById<TextView>(R.id.tvDetail).text.isNotEmpty() }
        assertEquals("Chúc bạn có những chuyến đi an toàn.", detail.view!!.findViewById<TextView>(R.id.tvDetail).text.toString().trim())
    }

    // ---- F4 ------------------------------------------------------------------------------

    @Test
    fun f4_cancelledRequestPushOpensTheCancelledLayout() {
        val controller = homeController()
        val home = controller.get()
        waitForFragment<NodeListFragment>(home)
        // trimMargin strips each line up to its "|". The newline left between them is whitespace
        // that JSON allows.
        val intent = push("""{"request_id":"777","request_status":4,"title":"Khách đã hủy yêu cầu","body":"Yêu cầu 777 đã bị hủy",
            |"user_id":501,"mobile":"0988000501","price":50000,"qty":2,"catchpointtxt":"Bến xe Mỹ Đình","despointtxt":"Bến xe Niệm Nghĩa"}""".trimMargin())
        // Delivers the notification's intent to the running HomeActivity, as tapping the
        // notification would.
        controller.newIntent(intent)
        waitUntil("cancelled dialog") { dialog()?.findViewById<TextView>(R.id.tvPaymentStatus)?.isShown == true }
        val d = dialog()!!
        assertEquals(string(R.string.text_request_canceled), d.findViewById<TextView>(R.id.tvPaymentStatus).text.toString())
        assertEquals("0988000501", d.findViewById<TextView>(R.id.tvTelephone).text.toString())
        assertEquals("Bến xe Niệm Nghĩa", d.findViewById<TextView>(R.id.tvEndPoint).text.toString())
        // A cancelled request offers neither a call nor an action.
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvPhoneCall).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnActionRight).visibility)
        // clickDialog matches exact text, and the close button holds its string in upper case.
        clickDialog(string(R.string.btn_close).toUpperCase())
        assertNull(dialog())
        // any other status (here 6, driver could not pick up) carries no message: home opens, no dialog
        controller.newIntent(push("""{"request_id":"778","request_status":6,"title":"Yêu cầu đã đóng","user_id":502}"""))
        settle()
        assertNull(dialog())
        // The node list stays on top because status 6 changes nothing on screen.
        assertTrue(top(home) is NodeListFragment)
    }

    // ---- helpers -------------------------------------------------------------------------

    private fun homeController(): ActivityController<HomeActivity> =
            Robolectric.buildActivity(HomeActivity::class.java, signIn(fixedDriver)).setup()

    /** The push as DriverFirebaseMessagingService receives it; returns the intent its notification opens. */
    private fun push(customNotification: String): Intent {
        // A new service is set up for each push.
        val service = Robolectric.setupService(DriverFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("driver").addData(AppConstants.NOTIFICATION_KEY, customNotification).build())
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The last notification posted is this push's, and its content intent is what a tap would
        // open.
        return shadowOf(shadowOf(nm).allNotifications.last().contentIntent).savedIntent
    }

    /** Binding to the location service as the system would, the location permission granted, GPS on. */
    private fun bindLocationService() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // onBind's binder is registered, so the home screen's bindService gets this instance.
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdatesService::class.java),
                service.onBind(Intent(app, LocationUpdatesService::class.java)))
    }

    private fun fix(lat: Double, lng: Double) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = lng
        location.accuracy = 5f
        location.time = System.currentTimeMillis()
        // Each fix is stamped with the current clock, so fixes are apart by the time elapsed
        // between them.
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(lm).simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Set by finishNode and read by d1 after the card has been accepted.
     */
    private var cardPrice = "" // the accepted card's "seats x unit price = total"

    /**
     * Only stations 1 and 6 exist here; stations[x]!! throws for any other. Station 1 equals
     * BackgroundJobsTest's STATION_1.
     */
    private val stations = mapOf(1 to (21.02853 to 105.77813), 6 to (20.83779 to 106.68572))

    /**
     * The fixed driver joins the node [trip] from its list, goes online on the map at station
     * [from], a passenger books to [to] and the driver accepts the card; the driver then reaches
     * [to], the node's last station, and the service reports the end point.
     */
    private fun finishNode(trip: String, from: Int, to: Int, seats: Int = 1): HomeActivity {
        // Registered before home starts, so its bindService finds the service.
        bindLocationService()
        val home = home(fixedDriver)
        waitForFragment<NodeListFragment>(home)
        // The driver's position at [from] is known before the node is joined.
        fix(stations[from]!!.first, stations[from]!!.second)
        waitForText(home, trip)
        clickRow(home, trip)
        waitForFragment<NodeDetailFragment>(home)
        waitUntil("join button") { home.findViewById<View>(R.id.btnJoinNode)?.isShown == true }
        // Counted first, so the wait sees a start_going sent by this join.
        val started = BackendServer.socketMessages(1).count { it.contains("start_going") }
        click(home, R.id.btnJoinNode)
        waitForFragment<MapViewFragment>(home)
        waitUntil("online") { BackendServer.socketMessages(1).count { it.contains("start_going") } > started }
        // The node is picked by name, so its id is taken from the start_going message the join
        // sent.
        val nodeId = JSONObject(BackendServer.socketMessages(1).last { it.contains("start_going") }).getString("node_id")
        val rideId = passengerBooks(nodeId, from, to, seats)
        waitUntil("order card") { home.viewPagerRequestList?.isShown == true && find(home.viewPagerRequestList!!) { it.id == R.id.btnActionRight && it.isShown } != null }
        // Read before accepting, for d1's price check.
        cardPrice = (find(home.viewPagerRequestList!!) { it.id == R.id.tvPeopleNumber && it.isShown } as TextView).text.toString()
        find(home.viewPagerRequestList!!) { it.id == R.id.btnActionRight && it.isShown }!!.performClick()
        // 2 is the status the accept leads to; 5, awaited below, follows reaching the end station.
        waitUntil("accepted") { BackendServer.requestStatus(rideId) == 2 }
        // Lets the accept's follow-up calls come back before the end-station fix.
        settle(300)
        fix(stations[to]!!.first, stations[to]!!.second)
        waitUntil("completed") { BackendServer.requestStatus(rideId) == 5 }
        return home
    }

    /** The history page of the selected tab (pages are laid out side by side, in tab order). */
    private fun page(home: HomeActivity): View {
        val pager = home.findViewById<ViewPager>(R.id.view_pager)!!
        // A ViewPager's child order need not follow tab order. Sorting by left puts pages in tab
        // order, so currentItem indexes them, as long as every page is laid out.
        return (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left }[pager.currentItem]
    }

    /** The text views with [id] under [root], in screen order. */
    private fun rowsIn(root: View, id: Int): List<TextView> {
        val out = ArrayList<TextView>()
        fun walk(v: View) {
            // Only each view's own visibility is checked, so the walk also enters views that
            // isShown would skip; page() picks the root.
            if (v.visibility != View.VISIBLE) return
            if (v.id == id && v is TextView) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** An amount as the app formats it ("#,###"). */
    private fun amount(v: TextView): Int = v.text.toString().replace(",", "").trim().toInt()

    /** The nearest view from [v] up that takes clicks (a list row). */
    private fun clickable(v: View): View {
        var cur: View? = v
        // Walks up to the first ancestor with a click listener, and falls back to [v] itself if
        // none has one.
        while (cur != null && !cur.hasOnClickListeners()) cur = cur.parent as? View
        return cur ?: v
    }

    /** Opens the drawer (no animation) and taps its item [text]. */
    private fun drawer(home: HomeActivity, text: String) {
        home.drawerLayout!!.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil("drawer item '$text'") { find(home.window.decorView) { it is TextView && it.isShown && it.text.toString() == text } != null }
        clickRow(home, text)
        // where the closing slide ends
        home.drawerLayout!!.closeDrawer(GravityCompat.START, false)
    }

    /** Taps the list row (drawer item, list entry) that shows [text]. */
    private fun clickRow(home: HomeActivity, text: String) {
        val label = find(home.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no row '$text' in ${texts(home)}")
        clickable(label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
