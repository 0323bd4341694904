/*
 * Runs the driver app's login flows A1 to A7 as Robolectric tests against the stub BackendServer,
 * driving real screens by typing, clicking and answering dialogs. The private helpers build on
 * each other, so every test starts from a known fragment: landing leads to signInScreen and then
 * logIn, while registerStepOne, forgotScreen, otpScreenOfDriver4, papersOfDriver3 and
 * resetPassScreen branch off from these. Results are read from four places: the top fragment's
 * views, the intents the activity started, the user stored in userManager, and the codes the
 * server keeps through otpFor. Checks that nothing happened (no dialog, no started activity, no
 * code) come after a settle() call.
 */
package net.pririvel.driver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import net.pririvel.commons.ui.dialog.GPSRequiredDialog
import net.pririvel.commons.ui.login.changepassword.ResetPassFragment
import net.pririvel.commons.ui.login.forgotpass.ForgotPassFragment
import net.pririvel.commons.ui.login.landing.LandingFragment
import net.pririvel.commons.ui.login.login.SignInFragment
import net.pririvel.commons.ui.login.register.addinfosuccess.AddInfoSuccessFragment
import net.pririvel.commons.ui.login.register.driverregisterone.RegisterStepOneFragment
import net.pririvel.commons.ui.login.verifycode.VerifyCodeFragment
import net.pririvel.driver.view.account.accountdetail.AccountFragment
import net.pririvel.driver.view.captureimage.AddInfoFragment
import net.pririvel.driver.view.captureimage.CaptureImageFragment
import net.pririvel.driver.view.home.HomeActivity
import net.pririvel.driver.view.login.LoginActivity
import net.pririvel.stubs.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Jobs A1-A7: start, sign in, register, OTP, forgot and change password, registration papers, each
 * from the launcher LoginActivity (A6 from HomeActivity's Account screen) against stubs/server.
 * Seed drivers (seed.json): 1 active, 3 waiting for papers, 4 waiting for OTP; passwords 123456.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest : AppTest() {

    /**
     * logIn's default password, 123456, is the seed password for each of these drivers.
     */
    private val driver1 = "0912000001"
    private val driver3 = "0912000003"
    private val driver4 = "0912000004"

    /** The jobs change accounts (passwords, papers, new drivers): each test starts from the seed. */
    @Before
    fun seed() {
        // The server is stopped before it is started again, so every test gets a new start rather
        // than one that follows on from the last test's server.
        BackendServer.stop()
        BackendServer.start()
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Like waitUntil, but lets the clock run a frame each round so list rows lay out. */
    private fun await(what: String, done: () -> Boolean) {
        // The limit is ten seconds of wall-clock time. Each round moves the main looper clock 16
        // ms, about one 60 Hz frame, and then sleeps 20 ms of real time so work on other threads
        // can progress. Because of the sleep, one wait makes at most about 500 rounds.
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            // Thrown as an AssertionError so JUnit reports the timeout as a test failure that
            // names what was awaited.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /** A view of the screen on top. */
    private fun <T : View> onTop(activity: FragmentActivity, id: Int): T = top(activity)!!.view!!.findViewById<T>(id)!!

    /**
     * Null means the layout shows no error, and the tests use that to mean the field passed its
     * local check.
     */
    private fun errorOf(activity: FragmentActivity, layoutId: Int) = onTop<TextInputLayout>(activity, layoutId).error?.toString()

    /** The landing screen once its checks let the user go on. */
    private fun landing(): LoginActivity {
        val login = launchLogin()
        // The == true check also covers a null result while the view is not yet in the layout.
        // isShown needs the view and all its ancestors to be visible.
        waitUntil("log in button") { login.findViewById<View>(R.id.tvButtonLogIn)?.isShown == true }
        return login
    }

    private fun signInScreen(): LoginActivity {
        val login = landing()
        // The sign-in screen is only reachable from the landing screen, and the wait makes sure
        // SignInFragment is on top before any fields are typed.
        click(login, R.id.tvButtonLogIn)
        waitForFragment<SignInFragment>(login)
        return login
    }

    /**
     * Fields are filled in screen order, phone and then password, before the button is clicked.
     * Validation errors end up on the TextInputLayouts that errorOf reads.
     */
    private fun logIn(login: LoginActivity, phone: String, password: String = "123456") {
        type(login, R.id.edPhoneNumber, phone)
        type(login, R.id.edPassword, password)
        click(login, R.id.btnLogin)
    }

    private fun startedActivity(activity: Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's queue, so a second
        // call returns the next started activity or null. a1Check relies on this to prove that
        // only one home screen starts.
        waitUntil("an activity started") { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun waitForDialog(text: String) = waitUntil("dialog '$text'") {
        // The text only has to be contained in a shown TextView, so a fragment of a longer server
        // message is enough to match.
        dialog()?.window?.decorView?.let { root -> find(root) { it is TextView && it.isShown && it.text.contains(text) } } != null
    }

    /** Types [code] into the OTP boxes, one digit a box, as the keyboard does. */
    private fun typeCode(login: LoginActivity, code: String) {
        // Only six boxes exist, so a code of more than six digits would run past the array. A
        // shorter code fills just the first boxes; a4Check uses this with five digits.
        val boxes = intArrayOf(R.id.edOTP1, R.id.edOTP2, R.id.edOTP3, R.id.edOTP4, R.id.edOTP5, R.id.edOTP6)
        code.forEachIndexed { i, digit -> onTop<EditText>(login, boxes[i]).setText(digit.toString()) }
        // Runs whatever the typing queued on the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A gallery photo: a real 60x40 JPEG. */
    private fun photo(): Uri {
        // The file name is fixed, so each call overwrites the same cache file. ImageIO writes real
        // JPEG bytes, which gives the cropper a decodable image.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "paper.jpg")
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return Uri.fromFile(file)
    }

    /** btnCapture -> the cropper -> the user picks a photo -> the crop result back to the login screen. */
    private fun pickAndCrop(login: LoginActivity) {
        captureAndCrop(login, photo())
        // A non-empty imageString on CaptureImageFragment shows that the crop result reached the
        // screen. The !! fails the test if it is null.
        assertTrue((top(login) as CaptureImageFragment).imageString!!.isNotEmpty())
    }

    /** Driver 4 signs in, gets the "otp" answer and opens the OTP screen, which sends a new code. */
    private fun otpScreenOfDriver4(): LoginActivity {
        val login = signInScreen()
        // Driver 4 has not verified a code yet, so signing in gets the otp answer and a dialog
        // offering activation instead of the home screen.
        logIn(login, driver4)
        waitForDialog(string(R.string.button_active))
        clickDialog(string(R.string.button_active))
        waitForFragment<VerifyCodeFragment>(login)
        // Opening the code screen sends a new code and confirms it in a dialog, which has to be
        // closed before the boxes can be used.
        waitForDialog(string(R.string.text_title_code_confirm))
        clickDialog(string(R.string.btn_close))
        // A stored code for driver 4 shows the resend reached the server.
        assertNotNull(BackendServer.otpFor(driver4))
        return login
    }

    private fun registerStepOne(): LoginActivity {
        val login = landing()
        // The sign-up button is on the same landing screen as log in, so registration starts from
        // landing().
        click(login, R.id.tvButtonSignUp)
        waitForFragment<RegisterStepOneFragment>(login)
        return login
    }

    /** The home screen of driver 1, then its Account screen (drawer header) and the change-password row. */
    private fun resetPassScreen(): HomeActivity {
        // home(driver1) opens the home screen for signed-in driver 1, and clicking the drawer
        // header opens the Account screen.
        val home = home(driver1)
        click(home, R.id.rl_header)
        waitForFragment<AccountFragment>(home)
        var row: View? = null
        await("change password row") {
            // the last row: the list scrolls to it
            onTop<RecyclerView>(home, R.id.rcView).let { it.scrollToPosition(it.adapter.itemCount - 1) }
            // The parent check picks the row itself rather than the TextView inside it, so
            // performClick reaches the row's click listener. The text must match exactly.
            row = find(home.window.decorView) { v ->
                v.parent is RecyclerView && v.isShown && find(v) { it is TextView && it.text.toString() == "Đổi mật khẩu" } != null
            }
            row != null
        }
        // Non-null here, because await only returns once the lambda has seen a row.
        row!!.performClick()
        waitForFragment<ResetPassFragment>(home)
        return home
    }

    private fun changePassword(home: HomeActivity, old: String, new: String, confirm: String) {
        // All three fields are set before the click, so each validation case below sees a complete
        // form.
        onTop<EditText>(home, R.id.etOldPass).setText(old)
        onTop<EditText>(home, R.id.etNewPass).setText(new)
        onTop<EditText>(home, R.id.etResetNewPass).setText(confirm)
        onTop<View>(home, R.id.btnResetPass).performClick()
        // Runs the click's queued main-looper work, so errorOf can read the errors right after
        // this call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // ---- A1 app start -------------------------------------------------------------------------

    @Test
    fun a1_startChecksSettingsAndVersionThenOffersLogInAndSignUp() {
        val login = landing()
        // The sign-up button is shown together with log in once the start checks pass.
        assertTrue(login.findViewById<View>(R.id.tvButtonSignUp).isShown)
        // settingIndex stored the server's settings for later screens (its answer may come after the version's)
        waitUntil("settings stored") { login.userManager.getSettingValueByKey("radius") != null }
        // 1000 has to match the radius in the stub server's settings.
        assertEquals(1000, login.userManager.getSettingValueByKey("radius"))
        // No user is stored, so the landing screen stays and starts nothing.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun a1Check_storedUserGoesStraightToHomeOnce() {
        // driver1 is stored as the current user before launch, so the start checks should skip the
        // landing screen.
        signIn(driver1)
        val login = launchLogin()
        assertEquals(HomeActivity::class.java.name, startedActivity(login).component?.className)
        settle()
        // both start checks answer, but only one home screen starts
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(login.isFinishing)
    }

    @Test
    fun a1Check_outdatedVersionShowsTheUpdateDialog() {
        val app = RuntimeEnvironment.getApplication()
        // Setting the installed versionName to 0.9.0 before launch makes the start version check
        // treat the app as outdated against the stub server.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val login = launchLogin()
        waitForDialog("Đã có phiên bản mới")
        settle()
        // Exactly one showing dialog, so an update dialog shown twice would fail here.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        // The log in button stays hidden while the update is pending.
        assertFalse(login.findViewById<View>(R.id.tvButtonLogIn).isShown)
        clickDialog(string(R.string.btn_update))
        // The started intent opens this package's store page. startsWith allows any query
        // parameters that follow the id.
        assertTrue(startedActivity(login).data.toString().startsWith("https://play.google.com/store/apps/details?id=${app.packageName}"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun a1Check_locationOffShowsTheGpsDialogAndAsksNothing() {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is turned off on the shadow before launch, so the start checks see
        // location as off from the first moment.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val login = launchLogin()
        settle()
        assertNotNull(login.supportFragmentManager.findFragmentByTag(GPSRequiredDialog.TAG))
        assertTrue(shows(login, "Vui lòng bật định vị"))
        assertFalse(login.findViewById<View>(R.id.tvButtonLogIn).isShown)
        // No radius setting was stored, which shows the server was not asked for settings while
        // location was off.
        assertNull(login.userManager.getSettingValueByKey("radius"))
    }

    // ---- A2 sign in ---------------------------------------------------------------------------

    @Test
    fun a2_signInOpensHome() {
        val login = signInScreen()
        logIn(login, driver1)
        assertEquals(HomeActivity::class.java.name, startedActivity(login).component?.className)
        assertTrue(login.isFinishing)
        // The stored user comes from the sign-in answer: the username is the typed phone, and the
        // type and access token come from the server.
        val user = login.userManager.getCurrentUser()!!
        assertEquals(driver1, user.username)
        assertEquals("fixed", user.type)
        assertNotNull(user.accessToken)
    }

    @Test
    fun a2Check_phoneAndPasswordRulesSendNothing_wrongPasswordShowsTheServerMessage() {
        val login = signInScreen()
        // An empty phone is rejected on the device with the empty-phone message.
        logIn(login, "", "123456")
        assertEquals(string(R.string.login_msg_phone_empty), errorOf(login, R.id.etMobileLayout))
        // Five digits are rejected as an invalid phone.
        logIn(login, "12345", "123456")
        assertEquals(string(R.string.login_msg_phone_valid), errorOf(login, R.id.etMobileLayout))
        // A valid phone with a five-character password gives the too-short error on the password
        // layout. The phone error is cleared at the same time.
        logIn(login, driver1, "12345")
        assertEquals(string(R.string.login_msg_password_short), errorOf(login, R.id.etPasswordLayout))
        assertNull(errorOf(login, R.id.etMobileLayout))
        settle()
        // No dialog after the three local rejections shows none of them reached the server.
        assertNull(dialog())
        // Seven characters pass the device's check, so the request is sent and the server's
        // wrong-password message is shown.
        logIn(login, driver1, "1234567")
        assertNull(errorOf(login, R.id.etPasswordLayout))
        waitForDialog("Mật khẩu không đúng")
        clickDialog(string(R.string.btn_close))
        // 16 characters, as change password allows, are sent too
        logIn(login, driver1, "1234567890123456")
        assertNull(errorOf(login, R.id.etPasswordLayout))
        waitForDialog("Mật khẩu không đúng")
        // No failed attempt starts an activity.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun a2Check_otpAnswerOpensTheCodeScreen() {
        val login = otpScreenOfDriver4()
        assertTrue(top(login) is VerifyCodeFragment)
        // No user is stored while the code is still unverified.
        assertNull(login.userManager.getCurrentUser())
    }

    @Test
    fun a2Check_waittingAnswerOpensThePapers() {
        val login = signInScreen()
        logIn(login, driver3)
        // Driver 3's answer is the waiting one, and its dialog leads to the papers screen.
        waitForDialog("chờ duyệt giấy tờ")
        clickDialog(string(R.string.button_update_info))
        waitForFragment<AddInfoFragment>(login)
        waitUntil("paper states") { onTop<TextView>(login, R.id.tvBangLaiState).text.toString() == "Chờ duyệt" }
        // The seed gives driver 3 a license waiting for approval and an ID card not yet sent;
        // those are the two states checked here.
        assertEquals("Chưa cập nhật", onTop<TextView>(login, R.id.tvCMNDState).text.toString())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    // ---- A3 register ----------------------------------------------------------------------------

    @Test
    fun a3_registerShowsThePolicyAndSendsTheCode() {
        // This phone is not in the seed, so registering it creates a new driver on the freshly
        // seeded server.
        val phone = "0987000003"
        val login = registerStepOne()
        // The policy text is loaded from outside the screen, so the test waits for it before
        // typing.
        waitUntil("policy text") { onTop<TextView>(login, R.id.tvPolicy).text.contains("Điều khoản sử dụng") }
        type(login, R.id.edFirstName, "Hoàng Văn Em")
        type(login, R.id.edEmail, "em.hoang@example.com")
        type(login, R.id.edPhoneNumber, phone)
        type(login, R.id.edPassword, "123456")
        click(login, R.id.btnNext)
        // The confirmation dialog includes the phone the code was sent to.
        waitForDialog("Mã xác thực đã được gửi tới số $phone")
        clickDialog(string(R.string.button_active))
        waitForFragment<VerifyCodeFragment>(login)
        assertNotNull(BackendServer.otpFor(phone))
    }

    @Test
    fun a3Check_emptyEmailSendsNothing() {
        val phone = "0987000013"
        val login = registerStepOne()
        type(login, R.id.edFirstName, "Hoàng Văn Em")
        type(login, R.id.edPhoneNumber, phone)
        type(login, R.id.edPassword, "123456")
        click(login, R.id.btnNext)
        // On this screen the email error is set on the EditText itself, not on a TextInputLayout.
        assertEquals(string(R.string.forgot_msg_email_empty), onTop<EditText>(login, R.id.edEmail).error?.toString())
        settle()
        assertNull(dialog())
        // No stored code for this phone shows the request was never sent.
        assertNull(BackendServer.otpFor(phone))
    }

    // ---- A4 verify code -------------------------------------------------------------------------

    @Test
    fun a4_resendAfterTheCountdownThenVerifyOpensThePapers() {
        val login = otpScreenOfDriver4()
        // btnVerifyCode is the resend button, and it stays disabled while the countdown runs.
        val resend = onTop<View>(login, R.id.btnVerifyCode)
        assertFalse(resend.isEnabled)
        // 61 seconds of looper time runs the countdown's queued ticks to its end, which enables
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        resend.performClick()
        waitForDialog(string(R.string.text_title_code_confirm))
        clickDialog(string(R.string.btn_close))
        // The code is read from the server after the resend, so the newest code is typed.
        typeCode(login, BackendServer.otpFor(driver4)!!)
        waitForFragment<AddInfoFragment>(login)
        // Right after verification, driver 4's license is shown as not yet sent.
        waitUntil("paper states") { onTop<TextView>(login, R.id.tvBangLaiState).text.toString() == "Chưa cập nhật" }
        // no countdown of the closed code screen ticks on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(top(login) is AddInfoFragment)
    }

    @Test
    fun a4Check_fiveDigitsSendNothing() {
        val login = otpScreenOfDriver4()
        val code = BackendServer.otpFor(driver4)!!
        // Five digits fill only five of the six boxes.
        typeCode(login, code.take(5))
        settle()
        assertNull(dialog())
        assertTrue(top(login) is VerifyCodeFragment)
        // The server still holds the same code, so five digits neither verified it nor asked for a
        // new one.
        assertEquals(code, BackendServer.otpFor(driver4))
    }

    // ---- A5 forgot password ---------------------------------------------------------------------

    private fun forgotScreen(): LoginActivity {
        val login = signInScreen()
        // The forgot-password link is on the sign-in screen.
        click(login, R.id.tvForgotPass)
        waitForFragment<ForgotPassFragment>(login)
        return login
    }

    /** Driver 1 asks for a new password and confirms, which opens the code screen. */
    private fun askForgotCode(login: LoginActivity) {
        type(login, R.id.edNumberMobie, driver1)
        click(login, R.id.btnSendPass)
        // Asking for a new password first shows a confirmation dialog. Only after it is confirmed
        // does the code screen open.
        waitForDialog(string(R.string.ms_alert_forgot_pass_ok))
        clickDialog(string(R.string.btn_confirm))
        waitForFragment<VerifyCodeFragment>(login)
    }

    @Test
    fun a5_forgotPasswordCodeSignsIn() {
        val login = forgotScreen()
        askForgotCode(login)
        // back before the countdown ends, and its ticks stop with the closed screen; then asked again
        login.onBackPressed()
        waitForFragment<ForgotPassFragment>(login)
        // Two seconds of looper time would run any tick still queued by the closed code screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        askForgotCode(login)
        // Read after the second request, so this is the code the server holds now.
        val code = BackendServer.otpFor(driver1)!!
        typeCode(login, code)
        assertEquals(HomeActivity::class.java.name, startedActivity(login).component?.className)
        // A correct forgot-password code signs driver 1 in and stores the user without a password
        // being typed.
        assertEquals(driver1, login.userManager.getCurrentUser()?.username)
    }

    @Test
    fun a5Check_emptyOrLettersInPhoneSendNothing() {
        val login = forgotScreen()
        // Clicking with the phone box empty gives the empty-phone error on etMobileLayout.
        click(login, R.id.btnSendPass)
        assertEquals(string(R.string.login_msg_phone_empty), errorOf(login, R.id.etMobileLayout))
        // A phone with letters in it gets a different error from an empty one, shown on the same
        // layout.
        type(login, R.id.edNumberMobie, "09120abc01")
        click(login, R.id.btnSendPass)
        assertEquals(string(R.string.forgot_msg_phone_number), errorOf(login, R.id.etMobileLayout))
        settle()
        assertNull(dialog())
        // The screen stays on ForgotPassFragment, since neither case sends a request.
        assertTrue(top(login) is ForgotPassFragment)
    }

    // ---- A6 change password ---------------------------------------------------------------------

    @Test
    fun a6_changePasswordFromAccount() {
        val home = resetPassScreen()
        changePassword(home, "123456", "654321", "654321")
        // After the success dialog is closed, the app returns to the Account screen.
        waitForDialog(string(R.string.msg_change_password_success))
        clickDialog(string(R.string.btn_close))
        waitForFragment<AccountFragment>(home)
    }

    @Test
    fun a6Check_confirmationLengthsAndSamePasswordSendNothing_wrongOldShowsTheServerMessage() {
        val home = resetPassScreen()
        // A confirmation that differs from the new password is caught on the device.
        changePassword(home, "123456", "654321", "654320")
        assertEquals(string(R.string.login_msg_password_not_match), errorOf(home, R.id.etResetNewPassLayout))
        // An old password of five characters is rejected on the device with the
        // login_msg_password_long message.
        changePassword(home, "12345", "654321", "654321")
        assertEquals(string(R.string.login_msg_password_long), errorOf(home, R.id.etOldPassLayout))
        // A five-character new password gets the same error on the new-password layout.
        changePassword(home, "123456", "65432", "65432")
        assertEquals(string(R.string.login_msg_password_long), errorOf(home, R.id.etNewPassLayout))
        // Seventeen characters fail too. Together with the 16-character case in a2Check, this puts
        // the allowed length at 6 to 16.
        changePassword(home, "123456", "12345678901234567", "12345678901234567")
        assertEquals(string(R.string.login_msg_password_long), errorOf(home, R.id.etNewPassLayout))
        // A new password equal to the old one is rejected on the device.
        changePassword(home, "123456", "123456", "123456")
        assertEquals(string(R.string.login_msg_password_news_old_match), errorOf(home, R.id.etNewPassLayout))
        settle()
        assertNull(dialog())
        // An old password of the right length passes the device's checks, so the request is sent
        // and the server rejects it as wrong.
        changePassword(home, "111111", "654321", "654321")
        waitForDialog("Mật khẩu cũ không đúng")
        assertTrue(top(home) is ResetPassFragment)
    }

    // ---- A7 registration papers -----------------------------------------------------------------

    private fun papersOfDriver3(): LoginActivity {
        val login = signInScreen()
        logIn(login, driver3)
        waitForDialog(string(R.string.button_update_info))
        // The dialog's update-info button opens driver 3's papers screen.
        clickDialog(string(R.string.button_update_info))
        waitForFragment<AddInfoFragment>(login)
        // Waiting for the seeded license state ensures the paper states have loaded before the
        // test goes on.
        waitUntil("paper states") { onTop<TextView>(login, R.id.tvBangLaiState).text.toString() == "Chờ duyệt" }
        return login
    }

    @Test
    fun a7_uploadEveryPaperThenRegistrationIsDone() {
        val login = papersOfDriver3()
        // The next button stays hidden until the papers are approved.
        assertFalse(onTop<View>(login, R.id.btnNext).isShown)
        // the two seeded papers carry no photo, so they are sent again last; with the fifth photo the five are
        // approved together
        for ((row, state, text) in listOf(Triple(R.id.rlDangKiem, R.id.tvDangKiemState, "Chờ duyệt"),
                Triple(R.id.rlBaoHiem, R.id.tvBaoHiemState, "Chờ duyệt"), Triple(R.id.rlCMND, R.id.tvCMNDState, "Chờ duyệt"),
                Triple(R.id.rlBangLai, R.id.tvBangLaiState, "Chờ duyệt"), Triple(R.id.rlDangKy, R.id.tvDangKyState, "Đã duyệt"))) {
            // For each paper: open its capture screen, wait for the caption, pick and crop a
            // photo, save, then wait until the row shows the expected state.
            click(login, row)
            waitForFragment<CaptureImageFragment>(login)
            waitUntil("paper caption") { onTop<TextView>(login, R.id.tvCaptionDetail).text.isNotEmpty() }
            pickAndCrop(login)
            click(login, R.id.btnSave)
            waitForFragment<AddInfoFragment>(login)
            waitUntil("paper sent") { onTop<TextView>(login, state).text.toString() == text }
        }
        // each icon takes the approved look, as its text says
        val approved = login.getDrawable(R.drawable.bg_paper_state)!!.apply { state = intArrayOf(android.R.attr.state_selected) }.current
        for (icon in listOf(R.id.imgBangLai, R.id.imgDangKy, R.id.imgDangKiem, R.id.imgBaoHiem, R.id.imgCMND))
            // The cast fails the test if an icon's current background is not a GradientDrawable.
            assertEquals((approved as GradientDrawable).color, (onTop<View>(login, icon).background.current as GradientDrawable).color)
        waitUntil("next button") { onTop<View>(login, R.id.btnNext).isShown }
        click(login, R.id.btnNext)
        waitForFragment<AddInfoSuccessFragment>(login)
        // The success screen's own next button goes back to the landing screen.
        click(login, R.id.btnNext)
        waitForFragment<LandingFragment>(login)
    }

    @Test
    fun a7Check_saveWithNoPhotoSendsNothing() {
        val login = papersOfDriver3()
        click(login, R.id.rlDangKiem)
        waitForFragment<CaptureImageFragment>(login)
        // Saving with no photo picked shows the capture error instead of sending.
        click(login, R.id.btnSave)
        waitForDialog(string(R.string.error_capture_image))
        clickDialog(string(R.string.btn_close))
        waitForFragment<AddInfoFragment>(login)
        waitUntil("paper states") { onTop<TextView>(login, R.id.tvBangLaiState).text.toString() == "Chờ duyệt" }
        // The paper opened here stays not yet sent, and the seeded license is still waiting.
        assertEquals("Chưa cập nhật", onTop<TextView>(login, R.id.tvDangKiemState).text.toString())
    }
}
