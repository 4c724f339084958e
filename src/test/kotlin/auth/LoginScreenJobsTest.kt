/*
 * Drives the login screen under Robolectric against a local BankServer that carries the auth
 * routes. Each test first seeds preferences, remote config defaults or server clients. It then
 * opens SignInActivity through the same start call the app uses. Next it acts on views, the
 * biometric shadows or the login reducer. Finally it checks dialogs, started activities or the
 * server's records. A new server is made for each test, with its routes installed before it starts
 * and stopped afterwards, and remote config defaults are awaited before the screen opens so its
 * checks already see them.
 */
package auth

import android.app.AlertDialog
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.legacy.signIn.login.LoginAction
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment
import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer
import io.flutter.embedding.android.FlutterActivity
import java.math.BigDecimal
import provider.FlutterUserProvider
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.waitUntil

/** The jobs of the login screen of the started application, opened as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // RequestHandler keeps the first test's network checker; a check a later test leaves unanswered would hold it: the terms run first
class LoginScreenJobsTest {
    /**
     * A getter, so each use reads the application Robolectric built for the running test rather
     * than one captured when the class was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = BankServer()
    /**
     * The one document number shared by the seeded preferences, the typed field and the server's
     * client map.
     */
    private val cpf = "52998224725"

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun openLogin(): SignInActivity {
        SignInActivity.start(app, newTask = true)
        // Under Robolectric, start only records the Intent. Building the activity from that next
        // started Intent gives the screen the same extras and flags the app would pass, and setup
        // then takes it through create, start and resume.
        return Robolectric.buildActivity(SignInActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun savedBiometricLoginPromptsAndHandsTheStoredPasswordToTheLogin() {
        // Makes the device report biometrics as available, so the login can offer its biometric
        // prompt.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // The cached document, the biometric document, the password and the flag are all in place
        // before the screen opens, since it reads them when it starts.
        PreferencesManager.put("LOGIN_DOCUMENT_CACHE", cpf)
        PreferencesManager.put("biometric_cpf_cnpj", cpf)
        PreferencesManager.put("biometric_password", "123456")
        PreferencesManager.put("biometricFlag", true)
        var stoppedAt: Throwable? = null
        // Keeps the latest uncaught throwable from any thread, so the test can see where the login
        // stopped instead of the run ending.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> stoppedAt = e }
        val login = openLogin()

        // Focusing the password field is the step that brings up the biometric prompt here.
        login.findViewById<EditText>(R.id.edit_password).requestFocus()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        // The stored password is encrypted for the login request with the app's public key, which stays hidden.
        waitUntil { stoppedAt != null }
        // Finding that class in the stack shows the stored password got as far as the login
        // request's encryption step.
        assertTrue(stoppedAt!!.stackTrace.any { it.className.startsWith("app.crypto.PublicKeyEncryption") })
    }

    /** The versions are compared part by part: 3.7.6 is above a minimum of 3.6.10, so no update is asked for. */
    @Test
    fun versionAboveTheRemoteMinimumAsksForNoUpdate() {
        // The minimum and the message are set as defaults, and the task must complete before the
        // screen opens so its version check reads them.
        val defaults = RemoteConfigManager.getRemoteConfig().setDefaultsAsync(mapOf(
            "buildMinimumRequired" to "3.6.10", "buildAvailableMessage" to "Atualize o app"))
        waitUntil { defaults.isComplete }
        openLogin()

        // With no dialog shown, the left side is null and the check still passes, so any outcome
        // other than the update message counts.
        assertNotEquals("Atualize o app", ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message })
    }

    @Test
    fun versionBelowTheRemoteMinimumAsksForTheUpdateAndOpensTheStore() {
        // Comparing part by part, the minimum 3.8.0 is above 3.7.6 at the second part, 8 against
        // 7, so the update dialog appears.
        val defaults = RemoteConfigManager.getRemoteConfig().setDefaultsAsync(mapOf(
            "buildMinimumRequired" to "3.8.0", "buildAvailableMessage" to "Atualize o app",
            "appStoreUrl" to "market://details?id=br.com.dorvolio.ib"))
        waitUntil { defaults.isComplete }
        val login = openLogin()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertEquals("Atualize o app", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the click's work finish before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=br.com.dorvolio.ib", store.dataString)
    }

    @Test
    fun pendingTermsAfterTheLoginAreAcceptedInTheirDialogAndTheHomeOpens() {
        // The server knows this client with one account, and its session is opened up front.
        // Storing the token and its type gives the app a session as if the password login had
        // succeeded.
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", accounts = mutableListOf(AuthRoutes.Account("0001", "1234", "Conta corrente", BigDecimal("100.00"))))
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(cpf))
        PreferencesManager.put("session.token_type", "Bearer")
        PreferencesManager.put("biometricFlag", false) // no biometric login offered first
        val defaults = RemoteConfigManager.getRemoteConfig().setDefaultsAsync(mapOf("check_pending_terms_date" to "01/12/2026"))
        waitUntil { defaults.isComplete }
        val login = openLogin()
        FlutterUserProvider(login) // what the splash sets up
        login.findViewById<EditText>(R.id.edit_document).setText(cpf)
        val host = login.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_in) as NavHostFragment
        // The LoginFragment is the nav host's primary navigation fragment, reached through the
        // host's child fragment manager.
        val screen = host.childFragmentManager.primaryNavigationFragment as LoginFragment

        // The password login stops at the hidden key; its success asks for the client's products, as here.
        (screen.getUiStateMachine() as LoginReducer).dispatch(LoginAction.DismissAction)
        val connectivity = app.getSystemService(ConnectivityManager::class.java) // the device answers the app's network checks as online
        // Each call reports a network to every callback registered so far. The list is copied
        // before the loop, and calling this on every poll also reaches checks registered late.
        fun online() = shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        waitUntil(30_000) { online(); ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The terms dialog is recognised by its description text; button_progress accepts the
        // terms.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_description).text.contains("Resolução BACEN"))
        dialog.findViewById<android.view.View>(R.id.button_progress).performClick()

        val started = mutableListOf<String?>()
        // nextStartedActivity hands back one Intent per call, so each poll collects what it
        // returns until the Flutter activity is among them.
        waitUntil(30_000) { online(); shadowOf(login).nextStartedActivity?.let { started += it.component?.className }; FlutterActivity::class.java.name in started }
        // After acceptance the server's record for the client holds exactly the one terms key.
        assertEquals(setOf(AuthRoutes.termsKey), AuthRoutes.clients[cpf]!!.acceptedTerms)
    }
}
