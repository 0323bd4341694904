/*
 * Robolectric tests that sign a driver in, open HomeActivity and walk the account, profile, paper
 * photo, avatar, income, invite and logout screens. Each test checks what the top screen shows
 * against the user held in userManager, the images the stub backend serves and the intents the
 * activity starts. Every test begins from home with one of the two driver phones. The private
 * helpers pump the main looper while polling, look views up only inside the top fragment, and find
 * list rows by scrolling the shown lists. They also feed a generated red photo through the capture
 * and crop flow, and native graphics mode gives the decoded bitmaps real pixels to measure.
 */
package net.pririvel.driver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.driver.constants.DriverConstants.DrawerType
import net.pririvel.driver.view.account.accountdetail.AccountFragment
import net.pririvel.driver.view.account.accountedit.AccountEditFragment
import net.pririvel.driver.view.account.accountedititem.AccountEditItemFragment
import net.pririvel.driver.view.captureimage.AddInfoFragment
import net.pririvel.driver.view.captureimage.CaptureAvatarFragment
import net.pririvel.driver.view.captureimage.CaptureImageFragment
import net.pririvel.driver.view.gethelp.HelpListFragment
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.income.addfriend.AddFriendFragment
import net.pririvel.driver.view.income.icomeone.IncomeFragment
import net.pririvel.driver.view.income.incomeday.IncomeDayFragment
import net.pririvel.driver.view.income.incomedetail.IncomeDetailFragment
import net.pririvel.driver.view.income.incomeweek.IncomeWeekFragment
import net.pririvel.driver.view.income.weeklist.WeekListFragment
import net.pririvel.driver.view.login.LoginActivity
import net.pririvel.stubs.server.BackendServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Jobs E1-E7: the account screen, profile edits, paper photos, avatar, income, inviting friends and
 * logging out, from HomeActivity's drawer, signed in through the app's own login as driver 1
 * (fixed, seed.json). The phone change runs as driver 2 so that driver 1 keeps the phone the other
 * tests sign in with.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest : AppTest() {

    /**
     * These are the sign-in phones passed to home. driver2 appears only in changePhoneThroughOtp,
     * where the edit screen must also show it before the change.
     */
    private val driver1 = "0912000001"
    private val driver2 = "0912000002"
    /**
     * Formats as zero-padded day and month with a four-digit year, separated by slashes, which is
     * the form the week and day headers are compared in. DateTimeFormatter is immutable, so this
     * one instance serves all tests.
     */
    private val dmy = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    // ---- helpers ------------------------------------------------------------------------------

    /** Like waitUntil, but lets the clock run a frame each round so views lay out (list rows, images). */
    private fun await(what: String, screen: Activity? = null, timeoutMs: Long = 10000, done: () -> Boolean) {
        // The deadline uses wall-clock time, not the looper's clock. A timeout of 10000 therefore
        // means ten real seconds, however far idleFor has advanced the paused looper.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Advances the main looper 16 ms and runs whatever falls due, so delayed posts and
            // layout passes happen between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            // The message includes texts of the screen only when one was passed; otherwise it ends
            // in "screen: null". An exception thrown by done is not caught, so it ends the test
            // instead of being retried.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; screen: ${screen?.let { texts(it) }}")
            // A real pause that gives work on other threads time to finish before the next round.
            Thread.sleep(20)
        }
    }

    /** A view of the screen on top (ids such as tvName or rcView also occur in the drawer). */
    private fun <T : View> onTop(activity: FragmentActivity, id: Int): T = top(activity)!!.view!!.findViewById<T>(id)!!

    /**
     * onTop's !! throws a NullPointerException when the top fragment, its view or the id is
     * missing. Inside an await condition, that ends the test rather than counting as not done yet.
     */
    private fun textOf(activity: FragmentActivity, id: Int) = onTop<TextView>(activity, id).text.toString()

    /** The shown list row (a RecyclerView child) holding [text]; the lists on screen scroll to it. */
    private fun row(activity: Activity, text: String): View {
        var found: View? = null
        await("row '$text'", activity) {
            // A match must be a direct child of a RecyclerView, shown on screen, and contain a
            // TextView whose text includes the wanted text. Partial keys such as a dd/MM prefix
            // therefore work.
            found = find(activity.window.decorView) { v ->
                v.parent is RecyclerView && v.isShown && find(v) { it is TextView && it.text.toString().contains(text) } != null
            }
            // If nothing matches yet, every shown list is scrolled so the next round sees other
            // rows. Because scrollLists wraps to the top, the rounds keep cycling until the await
            // times out.
            if (found == null) scrollLists(activity.window.decorView)
            found != null
        }
        // await returns only after a round that set found, so found is non-null here.
        return found!!
    }

    private fun scrollLists(view: View) {
        if (view is RecyclerView && view.isShown) {
            // canScrollVertically(1) asks whether content remains below. For example, a list 400
            // px taller than its view takes scroll steps of 150, 150, then the remaining 100, and
            // the fourth call jumps back to position 0.
            if (view.canScrollVertically(1)) view.scrollBy(0, 150) else view.scrollToPosition(0)
        } else if (view is android.view.ViewGroup) {
            // Any other ViewGroup is searched child by child, including a RecyclerView that is not
            // shown. A shown RecyclerView's own rows are not descended into.
            for (i in 0 until view.childCount) scrollLists(view.getChildAt(i))
        }
    }

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Removes comma separators and outer whitespace before parsing, so " 1,250,000" gives 1250000.
     * Any other character, or a value above 2147483647, throws NumberFormatException.
     */
    private fun amount(text: String) = text.replace(",", "").trim().toInt()

    private fun back(activity: Activity) {
        activity.onBackPressed()
        // Runs what the back press posted, so the screen below is on top before the next lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Drops the activities started so far (the location permission request at start). */
    private fun drainStarted(activity: Activity) {
        // Each nextStartedActivity call removes one intent from the shadow's queue, so this loop
        // stops once the queue is empty. Later reads then see only intents started after this
        // call.
        while (shadowOf(activity).nextStartedActivity != null) { }
    }

    private fun account(home: HomeActivity): AccountFragment {
        // Selects the entry through the activity's callback instead of tapping the drawer. A
        // non-empty tvBienSo is then taken as the sign that the account data arrived.
        home.onNavigationDrawerItemSelected(DrawerType.UserInfo)
        val account = waitForFragment<AccountFragment>(home)
        await("account loaded") { textOf(home, R.id.tvBienSo).isNotEmpty() }
        return account
    }

    private fun accountEdit(home: HomeActivity): AccountEditFragment {
        account(home)
        // llEditAccount lives on the account screen, so account has to open first. The edit screen
        // counts as loaded once tvMobileContent has text.
        click(home, R.id.llEditAccount)
        val edit = waitForFragment<AccountEditFragment>(home)
        await("profile loaded") { textOf(home, R.id.tvMobileContent).isNotEmpty() }
        return edit
    }

    /** A photo as the gallery would hand it to the cropper: a red 40x30 PNG. */
    private fun photo(): Uri {
        // The non-square 40x30 size lets E3 confirm the paper photo is kept whole and E4 confirm
        // the avatar crop's size. Solid red makes any sampled pixel pass isRed.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        // Uses the same file in the app cache on every call, so each photo overwrites the previous
        // one.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        // PNG is lossless, so the quality of 100 has no effect and every pixel stays pure red. use
        // closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** btnCapture -> the cropper activity -> the user picks [photo] -> the crop result back to home. */
    private fun captureAndCrop(home: HomeActivity) {
        // Clears the started-activity queue first, so only intents started by the capture flow
        // remain when the overload that takes the photo runs.
        drainStarted(home)
        captureAndCrop(home, photo())
        // Reads imageString from whichever capture screen is now on top. Any other screen yields
        // null, which fails the assertion.
        val photo = when (val screen = top(home)) {
            is CaptureImageFragment -> screen.imageString
            is CaptureAvatarFragment -> screen.imageString
            else -> null
        }
        assertFalse("the capture screen received no photo", photo.isNullOrEmpty())
    }

    /** The image the server serves at [url], decoded. */
    private fun served(url: String): Bitmap {
        // A blocking OkHttp call on the test thread; a status other than 200 fails the test before
        // the body is read.
        val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        assertEquals(200, response.code())
        val bytes = response.body()!!.bytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Uses thresholds rather than equality. Pure red (255, 0, 0) passes, while a half-blended
     * pixel such as (128, 64, 64) fails.
     */
    private fun isRed(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60

    // ---- E1 -----------------------------------------------------------------------------------

    @Test
    fun accountFromDrawerAndHeaderOpensItsRows() {
        val home = home(driver1)
        // First route in is the drawer entry, where the name and the vehicle type text are
        // checked.
        account(home)
        assertEquals("Nguyễn Văn An", textOf(home, R.id.tvName))
        assertEquals(string(R.string.text_xe_khach), textOf(home, R.id.tvLoaiXe))

        // Leaves the account screen and comes back through the drawer header, the second route.
        back(home)
        click(home, R.id.rl_header)
        waitForFragment<AccountFragment>(home)
        waitForText(home, "29B-123.45")

        // Each row opens its screen, and back returns to the account screen so that row can find
        // the next entry.
        row(home, "Giấy tờ").performClick()
        val papers = waitForFragment<AddInfoFragment>(home)
        // Checks the type_util value that the account row hands to the papers screen.
        assertEquals("capnhat", papers.type_util)
        await("paper states") { textOf(home, R.id.tvBangLaiState).isNotEmpty() }
        back(home)

        row(home, "Trợ giúp").performClick()
        waitForFragment<HelpListFragment>(home)
        waitForText(home, "Làm sao để nhận chuyến?")
        back(home)

        row(home, "Thanh toán").performClick()
        waitForFragment<IncomeFragment>(home)
        back(home)

        row(home, "Đổi mật khẩu").performClick()
        // The password screen is the last row checked, so no back follows.
        waitForFragment<ResetPassFragment>(home)
    }

    // ---- E2 -----------------------------------------------------------------------------------

    @Test
    fun editEmailKeepsTheName() {
        val home = home(driver1)
        accountEdit(home)
        // The name is read before the edit so the checks below can show that updating the email
        // left it unchanged, both on screen and in userManager.
        val name = textOf(home, R.id.tvFullNameContent)
        click(home, R.id.rlEmail)
        waitForFragment<AccountEditItemFragment>(home)
        // the keyboard is asked for text of the email kind
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, view<TextView>(home, R.id.edItemAccount).inputType)
        type(home, R.id.edItemAccount, "an.moi@example.com")
        click(home, R.id.btnUpdate)

        waitForFragment<AccountEditFragment>(home)
        await("new email shown") { textOf(home, R.id.tvEmailContent) == "an.moi@example.com" }
        assertEquals(name, textOf(home, R.id.tvFullNameContent))
        // The signed-in user held by userManager must also carry the new email and the old name.
        assertEquals("an.moi@example.com", home.userManager.currentUser?.email)
        assertEquals(name, home.userManager.currentUser?.fullname)
    }

    @Test
    fun changePhoneThroughOtp() {
        val home = home(driver2)
        accountEdit(home)
        // The edit screen must show driver2's own number before the change.
        assertEquals(driver2, textOf(home, R.id.tvMobileContent))
        click(home, R.id.rlMobile)
        waitForFragment<AccountEditItemFragment>(home)
        type(home, R.id.edItemAccount, "0912000092")
        click(home, R.id.btnUpdate)

        waitForFragment<VerifyCodeFragment>(home)
        // Reads the code the stub backend issued for the new number; null means no code was sent.
        val otp = BackendServer.otpFor("0912000092")
        assertNotNull(otp)
        // Types one character into each box in order. otp!![i] throws if the code has fewer than
        // six characters.
        listOf(R.id.edOTP1, R.id.edOTP2, R.id.edOTP3, R.id.edOTP4, R.id.edOTP5, R.id.edOTP6)
                .forEachIndexed { i, id -> type(home, id, otp!![i].toString()) }

        waitForText(home, "Cập nhật số điện thoại thành công")
        // The success dialog sits over the item screen, which stays on top until the dialog is
        // closed and back is pressed.
        assertTrue(top(home) is AccountEditItemFragment)
        clickDialog(string(R.string.btn_close))
        back(home)
        waitForFragment<AccountEditFragment>(home)
        await("new phone shown") { textOf(home, R.id.tvMobileContent) == "0912000092" }
    }

    // ---- E3 -----------------------------------------------------------------------------------

    @Test
    fun replacePaperPhoto() {
        val home = home(driver1)
        account(home)
        row(home, "Giấy tờ").performClick()
        waitForFragment<AddInfoFragment>(home)
        // Waits for the state text that precedes any change, so the later waiting-for-review state
        // can only come from this save.
        await("paper states") { textOf(home, R.id.tvBangLaiState) == "Đã duyệt" }
        click(home, R.id.rlBangLai)
        waitForFragment<CaptureImageFragment>(home)
        // The caption check ties the capture screen to the paper whose row was clicked.
        await("caption") { textOf(home, R.id.tvCaptionDetail).contains("bằng lái") }

        captureAndCrop(home)
        click(home, R.id.btnSave)

        waitForFragment<AddInfoFragment>(home)
        await("paper waits for review") { textOf(home, R.id.tvBangLaiState) == "Chờ duyệt" }
        // the photo the server keeps is the cropped 40x30 picture
        click(home, R.id.rlBangLai)
        val again = waitForFragment<CaptureImageFragment>(home)
        // The reopened capture screen carries the stored image URL in its arguments under IMGURL.
        // Either !! fails the test if the URL is absent.
        val url = again.arguments!!.getString(CaptureImageFragment.IMGURL)!!
        val image = served(url)
        assertEquals(40, image.width)
        assertEquals(30, image.height)
        // (20, 15) is the centre of the 40x30 image.
        assertTrue(isRed(image.getPixel(20, 15)))
    }

    // ---- E4 -----------------------------------------------------------------------------------

    @Test
    fun changeAvatar() {
        val home = home(driver1)
        shadowOf(home.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        accountEdit(home)
        // The avatar before the change, so the check below can see it was replaced.
        val before = home.userManager.currentUser?.avatar
        click(home, R.id.ivAvatar)
        waitForFragment<CaptureAvatarFragment>(home)

        captureAndCrop(home)
        click(home, R.id.btnSave)

        waitForFragment<AccountEditFragment>(home)
        val avatar = home.userManager.currentUser?.avatar
        assertNotEquals(before, avatar)
        // The new avatar must be a freshly uploaded file of user 1 on the local stub server, which
        // served then fetches.
        assertTrue(avatar!!.startsWith("http://127.0.0.1:18080/files/1/avatar-"))
        // the oval crop of the 40x30 photo: a 30x30 square
        val image = served(avatar)
        assertEquals(30, image.width)
        assertEquals(30, image.height)
        // and the edit screen shows it
        await("avatar shown") {
            // Retried every frame until the ImageView holds a BitmapDrawable whose middle pixel is
            // red. Any other drawable type keeps the await going.
            val drawable = onTop<ImageView>(home, R.id.ivAvatar).drawable
            drawable is BitmapDrawable && isRed(drawable.bitmap.getPixel(drawable.bitmap.width / 2, drawable.bitmap.height / 2))
        }
    }

    // ---- E5 -----------------------------------------------------------------------------------

    @Test
    fun incomeByWeekDayAndTrip() {
        // driver 1's completed trips in seed.json: two 1 day ago, one 2 days ago, one 9 days ago (3 seats)
        val today = LocalDate.now()
        // ISO weeks start on Monday, so with(MONDAY) gives today on a Monday and the day six days
        // back on a Sunday.
        val monday = today.with(DayOfWeek.MONDAY)
        val tripDays = listOf(today.minusDays(1), today.minusDays(1), today.minusDays(2), today.minusDays(9))
        // Counts trips on or after this Monday. On a Tuesday, the two trips from 1 day ago count
        // and the trip from 2 days ago falls on Sunday, giving 2; on a Monday the count is 0.
        val thisWeek = tripDays.count { !it.isBefore(monday) }

        val home = home(driver1)
        home.onNavigationDrawerItemSelected(DrawerType.PaymentHistory)
        waitForFragment<IncomeFragment>(home)
        // The balance text is awaited as the sign that the income data arrived.
        await("income") { textOf(home, R.id.tvBalanceIncome) == "120" }
        assertEquals(thisWeek.toString(), textOf(home, R.id.tvTransactionIncome))
        val incomeTotal = amount(textOf(home, R.id.tvTotalIncome))

        // the current week
        click(home, R.id.llIncome)
        waitForFragment<IncomeWeekFragment>(home)
        // The header must span Monday to Sunday of this week in dmy form.
        await("current week") { textOf(home, R.id.tvWeek) == "Từ ${monday.format(dmy)} đến ${monday.plusDays(6).format(dmy)}" }
        assertEquals(thisWeek.toString(), textOf(home, R.id.tvTransactionIncome))
        assertEquals(incomeTotal, amount(textOf(home, R.id.tvIncomeWeek)))
        var daysTotal = 0
        // Seven rows, Monday to Sunday, are found by their dd/MM text. A day with no trips still
        // needs a row showing 0 transactions.
        for (day in (0L..6L).map { monday.plusDays(it) }) {
            val r = row(home, day.format(DateTimeFormatter.ofPattern("dd/MM")))
            assertEquals("${tripDays.count { it == day }} Giao dịch", rowText(r, R.id.tvTransaction))
            daysTotal += amount(rowText(r, R.id.tvPriceDay))
        }
        // The day amounts must add up exactly to the week total.
        assertEquals(incomeTotal, daysTotal)

        // the week list, both pages
        click(home, R.id.rlOne)
        waitForFragment<WeekListFragment>(home)
        val list = onTop<RecyclerView>(home, R.id.recyclerView)
        // Ten or more rows mean the first page has loaded.
        await("first page") { list.adapter.itemCount >= 10 }
        var weeks = 0
        var m = monday
        // Counts weeks backwards from this one while a week's Sunday is no earlier than 120 days
        // ago. On a Monday that gives 19 weeks, the oldest ending exactly 120 days back; on a
        // Sunday it gives 18.
        while (!m.plusDays(6).isBefore(today.minusDays(120))) { weeks++; m = m.minusWeeks(1) }
        // Scrolls 2000 px each round to reach the end and load the next page, until the row count
        // equals that number of weeks.
        await("second page") { list.scrollBy(0, 2000); list.adapter.itemCount == weeks }

        // choose the week of the trip 9 days ago
        val tripDay = today.minusDays(9)
        // A trip 9 days ago is at least 7 days from the next seeded trip, so its week holds only
        // that trip, hence the "1" below.
        val tripMonday = tripDay.with(DayOfWeek.MONDAY)
        // Returns to the top so row's downward scrolling searches from the newest week.
        list.scrollToPosition(0)
        // Week rows are matched on their Monday's dd/MM followed by " - ".
        val weekRow = row(home, tripMonday.format(DateTimeFormatter.ofPattern("dd/MM")) + " - ")
        val weekTotal = amount(rowText(weekRow, R.id.tvPriceWeek))
        assertTrue(weekTotal > 0)
        weekRow.performClick()
        waitForFragment<IncomeWeekFragment>(home)
        await("chosen week") { textOf(home, R.id.tvWeek).startsWith("Từ ${tripMonday.format(dmy)}") }
        assertEquals(weekTotal, amount(textOf(home, R.id.tvIncomeWeek)))
        assertEquals("1", textOf(home, R.id.tvTransactionIncome))
        // The fee is 10% with integer division. A total of 450000 gives a fee of 45000 and a net
        // of 405000, while a total of 455 gives a fee of 45.
        val fee = weekTotal * 10 / 100
        assertEquals(weekTotal - fee, amount(textOf(home, R.id.tvIncomeItem)))
        assertEquals(0, amount(textOf(home, R.id.tvPromotionItem))) // that week's rides had no promotion

        // its day, then the trip
        val dayRow = row(home, tripDay.format(DateTimeFormatter.ofPattern("dd/MM")))
        // The trip's day row shows that single trip and the full week total.
        assertEquals("1 Giao dịch", rowText(dayRow, R.id.tvTransaction))
        assertEquals(weekTotal, amount(rowText(dayRow, R.id.tvPriceDay)))
        dayRow.performClick()
        waitForFragment<IncomeDayFragment>(home)
        await("day") { textOf(home, R.id.tvWeekFrom).endsWith(tripDay.format(dmy)) }
        assertEquals(weekTotal, amount(textOf(home, R.id.tvIncomeDay)))
        assertEquals("1", textOf(home, R.id.tvCountGD))
        assertEquals(0, amount(textOf(home, R.id.tvPromotionItem)))
        // The trip row shows 3 tickets, the seats of that seeded trip, and the net amount after
        // the fee.
        val tripRow = row(home, "Bến xe Mỹ Đình - Bến xe Hải Dương")
        assertEquals("3 Vé", rowText(tripRow, R.id.tvTransaction))
        assertEquals(weekTotal - fee, amount(rowText(tripRow, R.id.tvPriceDay)))
        tripRow.performClick()
        waitForFragment<IncomeDetailFragment>(home)
        await("trip") { textOf(home, R.id.tvStart) == "Bến xe Mỹ Đình" }
        assertEquals("Bến xe Hải Dương", textOf(home, R.id.tvEnd))
        assertEquals("29B-123.45", textOf(home, R.id.tvBienSoXe))
        assertEquals(weekTotal, amount(textOf(home, R.id.tvPriceGD)))
        // The fee shows with a leading minus, checked on its own here; removePrefix lets amount
        // then yield the positive fee.
        assertTrue(textOf(home, R.id.tvChargeHlink).startsWith("-"))
        assertEquals(fee, amount(textOf(home, R.id.tvChargeHlink).removePrefix("-")))
        assertEquals(weekTotal - fee, amount(textOf(home, R.id.tvIncomeTotal)))
    }

    // ---- E6 -----------------------------------------------------------------------------------

    @Test
    fun inviteFriends() {
        val home = home(driver1)
        home.onNavigationDrawerItemSelected(DrawerType.PaymentHistory)
        waitForFragment<IncomeFragment>(home)
        click(home, R.id.rlAdd)
        waitForFragment<AddFriendFragment>(home)
        // Waits for this driver's referral code before reading the list.
        await("code") { textOf(home, R.id.tvCode) == "AN0001" }
        // Both invited friends must be listed. Only the second, shown as not fully registered,
        // gets a reminder.
        row(home, "Phạm Minh Dũng")
        val friend = row(home, "Lê Văn Cường")
        assertEquals("Chưa hoàn tất đăng ký", rowText(friend, R.id.tvStatus))

        // Clicks the reminder button inside that row; the result is confirmed in a dialog.
        friend.findViewById<View>(R.id.btnNhacNho).performClick()
        waitForText(home, "Đã gửi lời nhắc tới Lê Văn Cường")
        clickDialog(string(R.string.btn_close))

        // Clears earlier launches so the next started activity is the one the share row starts.
        drainStarted(home)
        click(home, R.id.rlShareSocial)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's text must
        // carry the referral code.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("AN0001"))
    }

    // ---- E7 -----------------------------------------------------------------------------------

    @Test
    fun logOutFromAccount() {
        val home = home(driver1)
        account(home)
        // Clears earlier launches so the intent checked after logout can only come from the
        // logout.
        drainStarted(home)
        click(home, R.id.tvButtonSignOut)
        waitForText(home, string(R.string.alert_ms_logout))
        clickDialog(string(R.string.button_accept))

        var started: Intent? = null
        // Polls until an intent appears. Thanks to the drain, the first one found is the logout's.
        waitUntil("login started") { started = shadowOf(home).nextStartedActivity; started != null }
        assertEquals(LoginActivity::class.java.name, started!!.component?.className)
        assertTrue(home.isFinishing)
        assertNull(home.userManager.currentUser)
        assertEquals("Đăng xuất thành công", ShadowToast.getTextOfLatestToast())
    }

    // ---- the checks the jobs rest on ----------------------------------------------------------

    /** E2: a cleared field is refused on the spot; nothing is sent and the name stays. */
    @Test
    fun editRefusesAnEmptyField() {
        val home = home(driver1)
        accountEdit(home)
        val name = textOf(home, R.id.tvFullNameContent)
        click(home, R.id.rlFullName)
        waitForFragment<AccountEditItemFragment>(home)
        // The full-name field asks for a person-name keyboard.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, view<TextView>(home, R.id.edItemAccount).inputType)
        type(home, R.id.edItemAccount, "")
        click(home, R.id.btnUpdate)
        // Read straight after the click with no waiting, so the refusal's toast must already be
        // showing.
        assertEquals("Bạn đang để trống", ShadowToast.getTextOfLatestToast())
        // Lets posted work run; the item screen must still be on top afterwards.
        settle()
        assertTrue(top(home) is AccountEditItemFragment)

        back(home)
        waitForFragment<AccountEditFragment>(home)
        settle()
        // Both the screen and userManager keep the name read before the attempt.
        assertEquals(name, textOf(home, R.id.tvFullNameContent))
        assertEquals(name, home.userManager.currentUser?.fullname)
    }

    /** E3, E4: Save with no photo shows the capture error, and closing it leaves the screen. */
    @Test
    fun saveWithoutPhotoIsRefused() {
        val home = home(driver1)
        shadowOf(home.application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Read before any action so the end can show that the refused avatar save changed nothing.
        val avatar = home.userManager.currentUser?.avatar
        account(home)
        row(home, "Giấy tờ").performClick()
        waitForFragment<AddInfoFragment>(home)
        // Opens the capture screen for the rlDangKy paper, and Save is then pressed with no photo
        // taken.
        click(home, R.id.rlDangKy)
        waitForFragment<CaptureImageFragment>(home)
        click(home, R.id.btnSave)
        waitForText(home, string(R.string.error_capture_image))
        clickDialog(string(R.string.btn_close))
        waitForFragment<AddInfoFragment>(home)
        // The paper keeps its earlier state text after the refused save.
        assertEquals("Đã duyệt", textOf(home, R.id.tvDangKyState))

        // The same refusal is then checked on the avatar path, reached through the account and
        // edit screens.
        back(home)
        waitForFragment<AccountFragment>(home)
        click(home, R.id.llEditAccount)
        waitForFragment<AccountEditFragment>(home)
        click(home, R.id.ivAvatar)
        waitForFragment<CaptureAvatarFragment>(home)
        click(home, R.id.btnSave)
        waitForText(home, string(R.string.error_capture_image))
        clickDialog(string(R.string.btn_close))
        waitForFragment<AccountEditFragment>(home)
        assertEquals(avatar, home.userManager.currentUser?.avatar)
    }

    /**
     * E5: opening the week list and going back keeps the week shown, without an error. A tall screen:
     * the whole first page shows, and scrolling to its end still loads the next one.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun weekListBackKeepsTheWeek() {
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        val home = home(driver1)
        home.onNavigationDrawerItemSelected(DrawerType.PaymentHistory)
        waitForFragment<IncomeFragment>(home)
        click(home, R.id.llIncome)
        waitForFragment<IncomeWeekFragment>(home)
        await("current week") { textOf(home, R.id.tvWeek).startsWith("Từ ${monday.format(dmy)}") }
        // The header text before visiting the week list, kept to compare on return.
        val shown = textOf(home, R.id.tvWeek)

        click(home, R.id.rlOne)
        waitForFragment<WeekListFragment>(home)
        // Waits for a first row before list is captured and scrolled.
        await("week list") { onTop<RecyclerView>(home, R.id.recyclerView).adapter.itemCount > 0 }
        val list = onTop<RecyclerView>(home, R.id.recyclerView)
        await("second page") { list.scrollBy(0, 2000); list.adapter.itemCount > 11 } // ten weeks and the loading row, then more
        back(home)
        waitForFragment<IncomeWeekFragment>(home)
        settle()
        assertEquals(shown, textOf(home, R.id.tvWeek))
        assertNull(dialog())
    }

    /** E7: closing the confirmation keeps the driver signed in. */
    @Test
    fun logOutCanBeCancelled() {
        val home = home(driver1)
        account(home)
        drainStarted(home)
        click(home, R.id.tvButtonSignOut)
        waitForText(home, string(R.string.alert_ms_logout))
        // Closes with btn_close rather than button_accept, the button that logOutFromAccount uses.
        clickDialog(string(R.string.btn_close))
        settle()
        // After the earlier drain, any intent found here would come from the dialog; none may
        // exist.
        assertNull(shadowOf(home).nextStartedActivity)
        assertFalse(home.isFinishing)
        assertNotNull(home.userManager.currentUser)
        assertTrue(top(home) is AccountFragment)
    }
}
