package net.pririvel.driver

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.HandlerThread
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.theartofdev.edmodo.cropper.CropImageActivity
import net.pririvel.commons.service.LocationUpdatesService
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.login.LoginActivity
import net.pririvel.driver.view.map.MapViewFragment
import net.pririvel.stubs.server.BackendServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the job tests: the backend replacement runs on this machine for each test class, and the app
 * starts as its manifest declares it (DriverApplication, then the launcher LoginActivity).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = BackendServer.start()

        @JvmStatic
        @AfterClass
        fun stopServer() = BackendServer.stop()
    }

    /**
     * On a device each run is a process of its own; here every test shares one JVM, so what earlier tests left is
     * ended first. Their location services' probe loops would post their own pings into this test: quitting ends
     * an idle service thread, and one still alive after that is in its loop and is interrupted. The default
     * EventBus goes too: it holds earlier screens, and its main-thread poster may still wait for a message that
     * was dropped with an earlier test's main looper, after which it delivers nothing.
     */
    @Before
    fun endWhatEarlierTestsLeft() {
        for (thread in Thread.getAllStackTraces().keys)
            if (thread is HandlerThread && thread.name == LocationUpdatesService::class.java.simpleName) {
                thread.quit()
                // The join is capped at 1 s, so a thread busy in its loop cannot hang the test.
                // Interrupting a thread that has already ended does nothing.
                thread.join(1000)
                thread.interrupt()
            }
        // EventBus.getDefault() builds a fresh bus when this static field is null. The field is
        // looked up by the library's name for it, so a rename there fails here with
        // NoSuchFieldException.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper, letting background calls come back, until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling runs what background threads posted to the main looper, so [done] sees their
            // results. The deadline is checked after [done], so a condition met on the last pass
            // still counts.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // lastTexts only changes when texts() runs. The screen in the message is therefore the
            // last one a condition read, possibly during an earlier wait.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; screen: ${lastTexts}")
            Thread.sleep(20)
        }
    }

    /** Lets pending calls come back for a while (for checks that something did NOT happen). */
    fun settle(ms: Long = 600) {
        // This never fails; it only runs the looper until the time is up.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private var lastTexts = ""

    fun launchLogin(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Visible texts of an activity's window and of the dialog on top, in screen order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        collect(activity.window.decorView, out)
        dialog()?.window?.decorView?.let { collect(it, out) }
        lastTexts = out.toString()
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /**
     * This is a substring match; clickDialog and clickRow compare whole texts instead.
     */
    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    fun waitForText(activity: Activity, text: String, timeoutMs: Long = 10000) =
            waitUntil("text '$text'", timeoutMs) { shows(activity, text) }

    /** The dialog on top, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun string(id: Int): String = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    /** The fragment on top of the activity's container. */
    fun top(activity: FragmentActivity): Fragment? =
            activity.supportFragmentManager.fragments.lastOrNull { it != null && it.isVisible && it.view != null && it.id == R.id.fragment_container }

    /**
     * T is reified so `is T` can be checked at run time, and a reified type needs inline.
     */
    inline fun <reified T : Fragment> waitForFragment(activity: FragmentActivity): T {
        waitUntil("fragment ${T::class.java.simpleName}") { top(activity) is T }
        // top is read again after the wait, so a fragment replaced in between makes this cast
        // throw.
        return top(activity) as T
    }

    fun <T : View> view(activity: Activity, id: Int): T = activity.findViewById<T>(id)!!

    fun type(activity: Activity, id: Int, text: String) = view<TextView>(activity, id).setText(text)

    fun click(activity: Activity, id: Int) {
        view<View>(activity, id).performClick()
        // Runs what the click posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the dialog button that shows [text]. */
    fun clickDialog(text: String) {
        // Java's fail is typed void, so Kotlin does not know it throws. `.let { return }` gives
        // the elvis a Nothing branch, which keeps root non-null; the return is never reached.
        val root = dialog()?.window?.decorView ?: fail("no dialog").let { return }
        val found = find(root) { it is TextView && it.isShown && it.text.toString() == text }
                ?: fail("no '$text' in the dialog").let { return }
        found.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The search is depth-first, parent before children, and the first match wins. Hidden views
     * are tried too unless [match] checks isShown.
     */
    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Signs in through the app's own landing and sign-in screens; returns the intent it starts. */
    fun signIn(phone: String, password: String = "123456"): Intent {
        val login = launchLogin()
        waitUntil("log in button") { login.findViewById<View>(R.id.tvButtonLogIn)?.isShown == true }
        click(login, R.id.tvButtonLogIn)
        waitUntil("sign in screen") { login.findViewById<View>(R.id.btnLogin)?.isShown == true }
        type(login, R.id.edPhoneNumber, phone)
        type(login, R.id.edPassword, password)
        click(login, R.id.btnLogin)
        var started: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so each start is read once.
        // The activity is not started here; home() builds it from this intent.
        waitUntil("home started") { started = shadowOf(login).nextStartedActivity; started != null }
        return started!!
    }

    /** btnCapture -> the cropper activity -> the user picks [photo] -> the crop result back to [activity]. */
    fun captureAndCrop(activity: Activity, photo: Uri) {
        click(activity, R.id.btnCapture)
        // receiveResult later matches this same intent to route the result to its request code.
        val cropStart = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, cropStart.intent.component?.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropStart.intent).setup().get()
        val pick = shadowOf(crop).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Feeds the picker's answer straight into the cropper.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertTrue(crop.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        shadowOf(activity).receiveResult(cropStart.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A passenger books [seats] seats on [nodeId] from station [from] to [to] (the passenger app's addrequest), waiting
     * at the station or at [at] (lat, lng); returns the request id.
     */
    fun passengerBooks(nodeId: String, from: Int, to: Int, seats: Int = 1, at: DoubleArray? = null): String {
        val body = JsonObject().apply {
            addProperty("access_token", "passenger-501")
            addProperty("node_id", nodeId)
            addProperty("qty", seats)
            addProperty("startpoint", from)
            addProperty("endpoint", to)
            // at[0] is the latitude and at[1] the longitude. Without [at], neither field is sent.
            if (at != null) { addProperty("lat_user", at[0]); addProperty("long_user", at[1]) }
        }
        val answer = post("api/request/addrequest", body)
        // The whole answer is the assert message, so a refused booking shows why.
        assertEquals(answer.toString(), 1, answer.get("status").asInt)
        return answer.getAsJsonObject("data").get("request_id").asString
    }

    /** Posts [body] as JSON to the backend replacement's [path], as the passenger app or the driver app does; returns its answer. */
    fun post(path: String, body: JsonObject): JsonObject {
        // This is the same host and port that the web view URLs checked in HelpJobsTest use.
        val request = Request.Builder().url("http://127.0.0.1:18080/$path")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()
        // The call is synchronous on the test thread. use closes the response, and a body that is
        // not a JSON object throws.
        return OkHttpClient().newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
    }

    /** The markers on the map screen's map (the map stand-in keeps them). */
    fun markers(activity: FragmentActivity): List<Marker> {
        // Private fields are read by reflection from the first MapViewFragment; without one, first
        // throws NoSuchElementException.
        val googleMap = MapViewFragment::class.java.getDeclaredField("googleMap").apply { isAccessible = true }
                .get(activity.supportFragmentManager.fragments.first { it is MapViewFragment })
        @Suppress("UNCHECKED_CAST")
        return GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(googleMap) as List<Marker>
    }

    /** Signs in, then opens the home screen as the login screen starts it. */
    fun home(phone: String, password: String = "123456"): HomeActivity =
            Robolectric.buildActivity(HomeActivity::class.java, signIn(phone, password)).setup().get()
}
