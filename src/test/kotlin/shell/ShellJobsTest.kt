/*
 * Each test drives one job of the shell through the started application's own objects: the
 * navigator from Koin, the preferences store, the messaging service and the Flutter engine's
 * navigator channel. Most tests first bind a bare host activity with FlutterUserProvider. They
 * then either call the navigator directly or play a call arriving from Dart. Afterwards they check
 * what was started on that host through Robolectric's shadow, what the channel sent to Dart, or
 * what the preferences now hold. Answers to Dart are gathered in lists, so a test can tell whether
 * one has come yet.
 */
package shell

import android.app.Activity
import android.app.NotificationManager
import app.navigation.IAppNavigator
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.CustomApplication
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.core.utils.AppMessagingService
import br.com.dorvolio.ib.flutter.error.FlutterModalActivity
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment
import br.com.dorvolio.ib.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import flutter.user.LookupKey
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import br.com.dorvolio.ib.scheduling.ui.home.SchedulingActivity
import android.content.Intent
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.flutter.transaction.FlutterTransactionsFourDigitsActivity
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import provider.FlutterUserProvider
import strings.StringDecoder
import java.util.UUID
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.robolectric.shadows.ShadowDialog
import testing.visibleTexts

/** The shell's jobs, each from the started application through its own code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class ShellJobsTest {
    /**
     * Read on every use. The cast holds because the config names StartedApplication, a
     * CustomApplication, whose onActivityResumed the inactivity test calls directly.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CustomApplication
    /**
     * A created but never resumed activity with no layout. It only serves as the context that
     * starts the next screen, which its shadow then reports.
     */
    private fun screen() = Robolectric.buildActivity(Activity::class.java).create().get()

    @Test
    fun homeOpensTheFlutterScreenOnTheHomeRoute() {
        val login = screen()
        FlutterUserProvider(login) // what the splash sets up

        // openHome starts a Flutter activity on the login host. The true flag reaches Dart as the
        // route's JSON arguments.
        GlobalContext.get().get<IAppNavigator>().openHome(login, true)

        // The Flutter screen is built from the very intent the navigator started, so its route
        // reflects what openHome put in it.
        val flutter = Robolectric.buildActivity(FlutterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals("/homePage", flutter.currentRoute())
        // The route push goes to Dart on the navigator channel. Its arguments map carries the
        // route's own arguments as a JSON string under "args".
        val route = LookupKey.fEngine.dartExecutor.sentCalls("NavigatorChannel").last().arguments as Map<*, *>
        assertEquals("{\"isFromLogin\":true}", route["args"])
    }

    @Test
    fun inactivityPastTheLimitEndsTheSessionAndOpensSignIn() {
        val screen = screen()
        PreferencesManager.put("is_logged", true)
        // With 170 000 ms since the stored time the session stays; with 181 000 ms it ends. So the
        // limit the resume check applies lies between those two gaps. Both checks run on the same
        // screen so the test can see that screen finish.
        PreferencesManager.put("time_id", System.currentTimeMillis() - 170_000L)
        app.onActivityResumed(screen)
        assertEquals(true, PreferencesManager.instance.get<Boolean>("is_logged"))

        PreferencesManager.put("time_id", System.currentTimeMillis() - 181_000L)
        app.onActivityResumed(screen)

        assertEquals(false, PreferencesManager.instance.get<Boolean>("is_logged"))
        assertTrue(screen.isFinishing)
        // The sign-in is started from the application context rather than the screen, so it is
        // read off the application's shadow, flagged as a session expiry.
        val signIn = shadowOf(app).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, signIn.component?.className)
        assertTrue(signIn.getBooleanExtra("IS_SESSION_EXPIRED", false))
    }

    @Test
    fun flutterSessionExpiredOpensTheModalThatLogsOutToSignIn() {
        val home = screen()
        FlutterUserProvider(home)
        // A static flag, so it is set here rather than left at whatever value it holds.
        LoginFragment.SESSION_EXPIRED_SHOW = false
        PreferencesManager.put("is_logged", true)
        val replies = mutableListOf<Any?>()
        LookupKey.fEngine.dartExecutor.callFromDart("NavigatorChannel", MethodCall("sessionExpired", null), object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorCode }
            override fun notImplemented() { replies += "notImplemented" }
        })

        // The channel call starts the modal on home with "sessionExpired" as its message; the
        // answer list is not checked.
        val modalIntent = shadowOf(home).nextStartedActivity
        assertEquals(FlutterModalActivity::class.java.name, modalIntent.component?.className)
        assertEquals("sessionExpired", modalIntent.getStringExtra("errorMessage"))
        // Only created, not resumed: its onCreate alone logs out, finishes and starts sign-in.
        val modal = Robolectric.buildActivity(FlutterModalActivity::class.java, modalIntent).create().get()
        assertTrue(modal.isFinishing)
        assertEquals(false, PreferencesManager.instance.get<Boolean>("is_logged"))
        assertEquals(SignInActivity::class.java.name, shadowOf(modal).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushMessagePostsANotificationThatOpensTheSplashWithItsUrl() {
        // The message id must parse as a UUID, because the notification is looked up under that
        // UUID's hashCode.
        val id = "123e4567-e89b-12d3-a456-426614174000"
        val service = Robolectric.setupService(AppMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "Pix recebido", "body" to "R$ 10,00", "messageId" to id, "url" to "bank://pix")).build())

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = notifications.getNotification(UUID.fromString(id).hashCode())
        assertEquals("Pix recebido", shadowOf(notification).contentTitle)
        // The notification's pending intent wraps the intent it will start. savedIntent shows that
        // it opens the splash with the push's url as its data.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component?.className)
        assertEquals("bank://pix", open.dataString)
    }

    /**
     * Each outcome adds one entry: the success value, the error code, or the text
     * "notImplemented". An empty list means Dart has had no answer yet.
     */
    private fun callFromFlutter(method: String, args: Any?): MutableList<Any?> {
        val replies = mutableListOf<Any?>()
        LookupKey.fEngine.dartExecutor.callFromDart("NavigatorChannel", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += errorCode }
            override fun notImplemented() { replies += "notImplemented" }
        })
        return replies
    }

    @Test
    fun flutterHomeActionsOpenTheNamedNativeScreenOrFlutterRoute() {
        val home = screen()
        FlutterUserProvider(home)
        // The same channel method chooses by its "action" value. SCHEDULING starts a native screen
        // on home, while RECEIPT pushes a Flutter route instead, seen as the last call sent to
        // Dart.
        callFromFlutter("homeAction", mapOf("action" to "SCHEDULING"))
        assertEquals(SchedulingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        callFromFlutter("homeAction", mapOf("action" to "RECEIPT"))
        val route = LookupKey.fEngine.dartExecutor.sentCalls("NavigatorChannel").last().arguments as Map<*, *>
        assertEquals("/comprovantepage", route["route"])
    }

    @Test
    fun flutterAsksForTheMTokenAndGetsTheDeviceToken() {
        FlutterUserProvider(screen())
        PreferencesManager.put("device_id", "device-7f3a")
        // single() fails unless exactly one answer came back before the call returned.
        val token = (callFromFlutter("bm_mtoken", null).single() as Map<*, *>)["token"]
        val now = System.currentTimeMillis()
        // The token is compared with two candidates for the same device id, one at now and one 30
        // 000 ms before. The answer was made before now was read, so it may match the earlier one.
        assertTrue("$token", token in (0..1).map { StringDecoder.generateToken("device-7f3a", now - it * 30_000L) })
    }

    @Test
    fun flutterAuthenticateAnswersWithThePasswordCheckTokenAndTheStoredKey() {
        val home = screen()
        FlutterUserProvider(home)
        PreferencesManager.put("biometric_cpf_cnpj", "529.982.247-25")
        PreferencesManager.put("4_digits", "key-4d")
        // The call first opens the four-digit screen on home, which starts the password check for
        // a result. No answer goes to Dart until that result arrives, hence the empty list.
        val replies = callFromFlutter("bm_authenticate", null)

        val pin = Robolectric.buildActivity(FlutterTransactionsFourDigitsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val check = shadowOf(pin).nextStartedActivityForResult.intent
        assertEquals(CheckPasswordActivity::class.java.name, check.component?.className)
        assertEquals(emptyList<Any?>(), replies)
        // Result code 2 with a Success token is fed back. The answer then pairs the stored
        // "4_digits" value under Authorization with the returned token, and the four-digit screen
        // finishes.
        shadowOf(pin).receiveResult(check, 2, Intent().putExtra("transaction_token_result", TransactionTokenResult.Success("token-9")))

        assertEquals(listOf(mapOf("Authorization" to "key-4d", "token" to "token-9")), replies)
        assertTrue(pin.isFinishing)
    }

    @Test
    fun helpFromFlutterSettingsShowsTheCallCenterSheet() {
        val home = screen()
        FlutterUserProvider(home)
        // HELP is handled by starting the modal on home; the call-center sheet appears only once
        // that modal is set up.
        callFromFlutter("settingsAction", mapOf("identifier" to "HELP", "action" to "HELP", "enabled" to true))

        val modal = Robolectric.buildActivity(FlutterModalActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // The texts are compared in display order. The last one is read from the resources, so the
        // check follows that string.
        assertEquals(listOf("Central de atendimento", "(Capital) e (Demais Localidades): 0800 000 0000", "Ouvidoria",
            modal.getString(br.com.dorvolio.ib.commons.R.string.bm_commons_call_center_ouvidoria_text)), visibleTexts(sheet.window!!.decorView))
    }
}
