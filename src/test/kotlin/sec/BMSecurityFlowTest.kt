package sec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmaccount.di.BMAccountInitializer
import br.com.evravik.bmaccount.models.BMUserInfo
import br.com.evravik.bmnetwork.NetworkReceiver
import br.com.evravik.bmnetwork.models.BMApiGateway
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.SecurityReceiver
import br.com.evravik.bmsecurity.di.BMSecurityInitializer
import br.com.evravik.bmsecurity.models.BMAuth
import br.com.evravik.bmsecurity.models.BMClientKeysDefined
import br.com.evravik.bmsecurity.ui.BMSecurityActivity
import app.auth.SmsReceiverHolder
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import br.com.evravik.bmcommons.custom.BMConfirmSmsEmailCode
import stubs.server.AuthRoutes
import stubs.server.BankServer
import stubs.server.SecRoutes
import testing.AndroidKeyStoreForTests
import testing.freshClickDebounce
import testing.startFirebase

/** The security SDK asks for the 4-digit password and hands the transaction token back. */
@RunWith(RobolectricTestRunner::class)
class BMSecurityFlowTest {
    private val document = "52998224725"

    @Before
    fun setUp() {
        AndroidKeyStoreForTests.install()
        SecRoutes.users[document] = SecRoutes.User("1234", "31/01/1990", "01310100", "cliente@example.com", "11999990000")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // as the platform's own handler does, an uncaught error ends the run (Crashlytics hands on to it)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        startFirebase()
        freshClickDebounce()
        // what BMEvraVik.configure hands each module's receiver, and the start-up of the modules
        val configuration = Intent("CONFIGURATION_MODULE")
            .putExtra("NETWORK", BMApiGateway(url, "auth", "test-agent", "ib", null))
            .putExtra("CLIENT_KEYS", BMClientKeysDefined("client-4", SecRoutes.publicKey))
        NetworkReceiver().onReceive(context, configuration)
        SecurityReceiver().onReceive(context, configuration)
        AppInitializer.getInstance(context).initializeComponent(BMAccountInitializer::class.java)
        AppInitializer.getInstance(context).initializeComponent(BMSecurityInitializer::class.java)
        BMAccount.setUserInfo(BMUserInfo(document))
    }

    companion object {
        // one server for the class: the SDK's Retrofit, once made, keeps its base URL
        private val server = BankServer()
        private lateinit var url: String

        @JvmStatic
        @BeforeClass
        fun startServer() {
            SecRoutes.install(server)
            url = server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private fun waitUntil(condition: () -> Boolean) = testing.waitUntil(6_000, condition)

    // the app's click debounce (DebouncedClickListener) drops a click within 475 ms of the last one, on any view
    private fun press(view: View, id: Int) {
        Thread.sleep(500)
        view.findViewById<View>(id).findViewById<View>(br.com.evravik.bmcommons.R.id.button_progress).performClick()
    }

    private fun open(): Triple<BMSecurityActivity, () -> Fragment?, () -> BMAuth?> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var auth: BMAuth? = null
        BMSecurity.setIsComponentActivity(true)
        BMSecurity.authenticate(host, host.lifecycleScope, { auth = it })
        val activity = Robolectric.buildActivity(BMSecurityActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val screen = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull() }
        return Triple(activity, screen, { auth })
    }

    private fun authenticate(password: String): Pair<BMSecurityActivity, () -> BMAuth?> {
        val (activity, screen, auth) = open()
        waitUntil { activity.navController.currentDestination?.id == R.id.velneTorFragment && screen()?.view != null }
        val view = screen()!!.requireView()
        listOf(R.id.passwordInputOne, R.id.passwordInputTwo, R.id.passwordInputThree, R.id.passwordInputFour)
            .forEachIndexed { i, id -> view.findViewById<EditText>(id).setText(password[i].toString()) }
        press(view, R.id.button_access)
        return activity to auth
    }

    /** The OTP flow up to the code's channels: "forgot password", then the birth date and zip code on file open the second security screen. */
    private fun codeChannels(): Triple<BMSecurityActivity, () -> Fragment?, BMSecurityActivity> {
        BMSecurity.setAccessToken(BMAuth("Bearer " + AuthRoutes.openSession(document)))
        val (activity, screen, _) = open()
        waitUntil { activity.navController.currentDestination?.id == R.id.velneTorFragment && screen()?.view != null }
        Thread.sleep(500)
        screen()!!.requireView().findViewById<View>(R.id.btn_forgot_password).performClick()
        waitUntil { activity.navController.currentDestination?.id == R.id.validateInfoFragment && screen()?.view != null }
        val view = screen()!!.requireView()
        view.findViewById<EditText>(R.id.birthDateText).setText("31011990")
        view.findViewById<EditText>(R.id.cepText).setText("01310100")
        shadowOf(Looper.getMainLooper()).idle()
        press(view, R.id.button_next_screen)
        var started: Intent? = null
        waitUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
        val otp = Robolectric.buildActivity(BMSecurityActivity::class.java, started).setup().get()
        waitUntil { otp.shown()?.view?.findViewById<View>(R.id.email_card)?.visibility == View.VISIBLE }
        return Triple(activity, screen, otp)
    }

    private fun BMSecurityActivity.shown() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull()

    @Test
    fun theRightPasswordStoresTheTransactionTokenAndFinishes() {
        val (activity, auth) = authenticate("1234")
        waitUntil { auth() != null }
        assertTrue(activity.isFinishing)
        assertEquals("Bearer " + SecRoutes.tokens.keys.single(), BMSecurity.getTransactionToken())
    }

    @Test
    fun aWrongPasswordKeepsTheScreenAndGivesNoToken() {
        val (activity, auth) = authenticate("4321")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(!activity.isFinishing)
        assertNull(auth())
        assertEquals("", BMSecurity.getTransactionToken())
    }

    /** A customer without a 4-digit password creates one, and is then asked for it. */
    @Test
    fun aCustomerWithoutPasswordCreatesOneAndIsAskedForIt() {
        SecRoutes.users[document]!!.password = null
        val (activity, screen, _) = open()
        waitUntil { screen()?.view?.findViewById<View>(R.id.create_password_layout)?.visibility == View.VISIBLE }
        press(screen()!!.requireView(), R.id.button_next_screen)
        waitUntil { activity.navController.currentDestination?.id == R.id.createPassword4DigitsFragment && screen()?.view != null }
        val view = screen()!!.requireView()
        view.findViewById<EditText>(R.id.password_text_input_edit_text).setText("2580")
        view.findViewById<EditText>(R.id.password_confirmation_text_input_edit_text).setText("2580")
        shadowOf(Looper.getMainLooper()).idle()
        press(view, R.id.button_next_screen)
        waitUntil { activity.navController.currentDestination?.id == R.id.velneTorFragment }
        assertEquals("2580", SecRoutes.users[document]!!.password)
    }

    /** Opens the check screen until it shows [view]; the customer leaves the app and comes back, and the screen, rendering its last answer again, still shows it. */
    private fun showsAgainWhenTheScreenComesBack(view: Int) {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BMSecurity.setIsComponentActivity(true)
        BMSecurity.authenticate(host, host.lifecycleScope, { })
        val controller = Robolectric.buildActivity(BMSecurityActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitUntil { controller.get().shown()?.view?.findViewById<View>(view)?.visibility == View.VISIBLE }
        ShadowLog.clear()
        controller.pause().stop().restart().resume()
        waitUntil { ShadowLog.getLogsForTag("MVI").any { it.msg.startsWith(">>> Rendering") } }
        assertEquals(R.id.checkHasPasswordFragment, controller.get().navController.currentDestination?.id)
        assertEquals(View.VISIBLE, controller.get().shown()!!.requireView().findViewById<View>(view).visibility)
    }

    /** A failed check (a customer the bank doesn't find) still shows its error when the screen comes back, and opens no password screen. */
    @Test
    fun aFailedCheckStillShowsItsErrorWhenTheScreenComesBack() {
        SecRoutes.users.remove(document)
        showsAgainWhenTheScreenComesBack(R.id.error_view)
    }

    /** A customer without a password is still offered to create one when the screen comes back. */
    @Test
    fun aCustomerWithoutPasswordIsStillOfferedOneWhenTheScreenComesBack() {
        SecRoutes.users[document]!!.password = null
        showsAgainWhenTheScreenComesBack(R.id.create_password_layout)
    }

    /** The OTP flow: a forgotten 4-digit password is reset once the code sent by e-mail is confirmed. */
    @Test
    fun aForgottenPasswordIsResetAfterTheEmailCodeIsConfirmed() {
        val (activity, screen, otp) = codeChannels()
        // the code step runs in a second security screen: choose e-mail, type the code that was sent
        val otpScreen = { otp.shown() }
        otpScreen()!!.requireView().findViewById<View>(R.id.email_card).performClick()
        waitUntil { otp.navController.currentDestination?.id == R.id.confirmOtpFragment && otpScreen()?.view != null && SecRoutes.codes[document] != null }
        var view = otpScreen()!!.requireView()
        view.findViewById<BMConfirmSmsEmailCode>(R.id.confirm_sms_email_code).code = SecRoutes.codes[document]!!
        shadowOf(Looper.getMainLooper()).idle()
        press(view, br.com.evravik.bmcommons.R.id.button_confirm_code)

        waitUntil { otp.isFinishing && activity.navController.currentDestination?.id == R.id.newPasswordFragment && screen()?.view != null }
        view = screen()!!.requireView()
        view.findViewById<EditText>(R.id.password_text_input_edit_text).setText("9876")
        view.findViewById<EditText>(R.id.password_confirmation_text_input_edit_text).setText("9876")
        shadowOf(Looper.getMainLooper()).idle()
        press(view, R.id.new_password_button)
        waitUntil { activity.navController.currentDestination?.id == R.id.velneTorFragment }
        assertEquals("9876", SecRoutes.users[document]!!.password)
    }

    /** The OTP flow by SMS: a message of under six characters, shared through the SMS consent, leaves the code screen standing. */
    @Test
    fun aShortSharedSmsKeepsTheCodeScreen() {
        val (_, _, otp) = codeChannels()
        otp.shown()!!.requireView().findViewById<View>(R.id.phone_card).performClick()
        waitUntil { otp.navController.currentDestination?.id == R.id.confirmOtpFragment && otp.shown()?.view != null && SecRoutes.codes[document] != null }

        // the SMS arrives, and the consent screen that the fragment's receiver opens hands it over
        (otp.shown() as SmsReceiverHolder).smsReceiver.onReceive(otp, Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent")))
        val consent = shadowOf(otp).nextStartedActivityForResult
        assertEquals("consent", consent.intent.action)
        shadowOf(otp).receiveResult(consent.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "12345"))
        assertEquals(R.id.confirmOtpFragment, otp.navController.currentDestination?.id)
    }
}
