package auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.commons.models.FourDigitsRequest
import br.com.dorvolio.ib.commons.models.SixDigitsRequest
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToFragment
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordAction
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import br.com.dorvolio.ib.legacy.forgot_password.new_password.PasswordViewState
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.ValidateCodeFragment
import org.junit.After
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.bus.AppNavigator
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.FragmentNewPasswordBinding
import br.com.dorvolio.ib.legacy.forgot_password.ForgotPasswordActivity
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordFragment
import br.com.dorvolio.ib.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.WindowManager
import testing.SwitchedNetwork
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import testing.waitUntil

/**
 * The forgotten password, both variants from ForgotPasswordActivity as the login ("SixDigits") and the 4-digit password screen
 * ("FourDigits", for the session's client) open it: channels, a code by SMS, the code typed, the face check's
 * answer, the new-password screen. That screen encrypts the password with a key that stays hidden, so
 * the test hands the request its own value where the screen would put the cipher text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SwitchedNetwork::class])
class ForgotPasswordJobTest {
    private val server = BankServer()
    private val cpf = "52998224725"

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(module { single<IAppNavigator> { AppNavigator } })
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", phone = "11987654321", email = "ana@exemplo.com", password = "old",
            birthDate = "1990-02-01", cep = "01310100", fourDigitPassword = "old4")
    }

    @After
    fun tearDown() {
        SwitchedNetwork.offline = false
        ShadowDialog.getLatestDialog()?.dismiss() // the error modal shows once at a time: one left up hides the next test's
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.clients.clear()
        AuthRoutes.sentCodes.clear()
    }

    private fun open(typeDigits: String): ForgotPasswordActivity {
        val from = Robolectric.buildActivity(Activity::class.java).create().get()
        ForgotPasswordActivity.launch(from, cpf, typeDigits)
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    private fun ForgotPasswordActivity.screen(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_forgot_password) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /** From the channel choice: the code by SMS, typed in, then the face check's OK; ends on the new-password screen. */
    private fun ForgotPasswordActivity.throughTheCode(flow: String): NewPasswordFragment {
        waitUntil { screen() is QuanoToFragment && findViewById<View>(R.id.phone_card).isShown }
        findViewById<View>(R.id.phone_card).performClick()
        waitUntil { screen() is ValidateCodeFragment && AuthRoutes.sentCodes["$cpf/$flow"] != null }
        while (shadowOf(this).nextStartedActivityForResult != null) Unit
        val code = findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code_forgot)
        fun confirm(typed: String) {
            code.code = typed
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
            code.findViewById<View>(R.id.button_confirm_code).findViewById<View>(R.id.button_progress).performClick()
        }
        confirm("000000")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(this).peekNextStartedActivityForResult())
        ShadowDialog.getLatestDialog().dismiss()
        confirm(AuthRoutes.sentCodes["$cpf/$flow"]!!)
        waitUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val faceCheck = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(DeviceChangeActivity::class.java.name, faceCheck.component?.className)
        shadowOf(this).receiveResult(faceCheck, Activity.RESULT_OK, Intent())
        waitUntil { screen() is NewPasswordFragment }
        return screen() as NewPasswordFragment
    }

    /** Dispatches [action] on the new-password screen's view model and waits for the first state that is not loading. */
    private fun submit(screen: NewPasswordFragment, action: NewPasswordAction): PasswordViewState {
        val model = screen.getUiStateMachine() as NewPasswordViewModel
        var last: PasswordViewState? = null
        val observer = androidx.lifecycle.Observer<app.event.Event<PasswordViewState>> { last = it.content }
        model.state.observeForever(observer)
        last = null
        model.dispatch(action)
        waitUntil { last != null && last != PasswordViewState.LoadingState }
        model.state.removeObserver(observer)
        return last!!
    }

    @Test
    fun sixDigitResetFromTheLoginRunsFromTheChannelsToTheNewPasswordOnce() {
        val activity = open("SixDigits")
        val screen = activity.throughTheCode("reset_six_digits")
        val binding = FragmentNewPasswordBinding.bind(screen.requireView())
        binding.passwordTextInputEditText.setText("135790")
        binding.passwordConfirmationTextInputEditText.requestFocus() // the confirmation counts while typed in
        binding.passwordConfirmationTextInputEditText.setText("135791")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.newPasswordButton.findViewById<View>(R.id.button_progress).isEnabled)
        binding.passwordConfirmationTextInputEditText.setText("135790")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.newPasswordButton.findViewById<View>(R.id.button_progress).isEnabled)

        assertTrue(submit(screen, NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId6", "new-cipher"))) is PasswordViewState.SixDigitsSuccessState)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(submit(screen, NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId6", "other"))) is PasswordViewState.ErrorState)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
    }

    /** The code asked for, confirmed and asked for again with no connection: each gets the no-connection modal and leaves the screen and the window no longer loading. */
    @Test
    fun codeAskedForConfirmedAndResentWithNoConnection() {
        val activity = open("SixDigits")
        waitUntil { activity.screen() is QuanoToFragment && activity.findViewById<View>(R.id.phone_card).isShown }
        SwitchedNetwork.offline = true
        activity.findViewById<View>(R.id.phone_card).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        assertEquals("the channels are left loading", View.GONE, activity.screen()!!.requireView().findViewById<View>(R.id.progress).visibility)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        ShadowDialog.getLatestDialog().dismiss()
        SwitchedNetwork.offline = false
        activity.findViewById<View>(R.id.phone_card).performClick()
        waitUntil { activity.screen() is ValidateCodeFragment && AuthRoutes.sentCodes["$cpf/reset_six_digits"] != null }
        val code = activity.findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code_forgot)
        val confirm = code.findViewById<View>(R.id.button_confirm_code).findViewById<View>(R.id.button_progress)
        code.code = "123456"
        shadowOf(Looper.getMainLooper()).idle()
        SwitchedNetwork.offline = true
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        for (tap in listOf(confirm, code.findViewById<View>(R.id.view_click_resend_code))) {
            tap.performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
            assertTrue("the button is left loading", confirm.isEnabled)
            assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            ShadowDialog.getLatestDialog().dismiss()
        }
    }

    /** The 4-digit variant: birth date and zip code, the session's channels, the code, then the new password (sent with the test's own value: the key stays hidden). */
    @Test
    fun fourDigitResetChecksBirthDateAndZipCodeThenOffersTheSessionsChannels() {
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(cpf))
        PreferencesManager.put("session.token_type", "Bearer")
        val activity = open("FourDigits")
        activity.findViewById<EditText>(R.id.birthDateText).setText("01021990")
        activity.findViewById<EditText>(R.id.cepText).setText("01310100")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.button_next_screen).findViewById<View>(R.id.button_progress).performClick()

        waitUntil { activity.screen() is QuanoToFragment && activity.findViewById<View>(R.id.phone_card).isShown }
        assertEquals(listOf("an***@exemplo.com", "(**) *****-4321"), listOf(R.id.email_card, R.id.phone_card)
            .map { activity.findViewById<View>(it).findViewById<android.widget.TextView>(R.id.subtitle).text.toString() })

        val screen = activity.throughTheCode("reset_four_digits")
        assertTrue(submit(screen, NewPasswordAction.SubmitFourDigits(FourDigitsRequest("clientId4", "new4", "reset_four_digits", "1990-02-01", "01310100"))) !is PasswordViewState.ErrorState)
        assertEquals("new4", AuthRoutes.clients[cpf]!!.fourDigitPassword)
    }
}
