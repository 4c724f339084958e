package auth

import android.os.Looper
import br.com.dorvolio.ib.commons.models.SixDigitsRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToHandler
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToIntent
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToMapper
import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToState
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordAction
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordProcessor
import br.com.dorvolio.ib.legacy.forgot_password.new_password.NewPasswordViewModel
import br.com.dorvolio.ib.legacy.forgot_password.new_password.PasswordViewState
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.DocumentValidation
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpActionHandler
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpState
import br.com.dorvolio.ib.legacy.forgot_password.validate_code.OtpStateMapper
import org.junit.After
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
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
import validate.code.ActionEmailCodeFragmentToNewPasswordFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import testing.waitUntil

/**
 * Job 10, the 6-digit reset from the login screen: channels, a code by SMS, the code checked, the
 * new password set on its screen. The screen encrypts the password with a key that stays hidden, so the test
 * hands the request its own value where the screen would put the cipher text.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordJobTest {
    private val server = BankServer()
    private val cpf = "52998224725"
    private lateinit var services: Services

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(module { single<IAppNavigator> { AppNavigator } })
        services = GlobalContext.get().get()
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", phone = "11987654321", email = "ana@exemplo.com", password = "old")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.clients.clear()
        AuthRoutes.sentCodes.clear()
    }

    /** Dispatches on the main thread and waits for the first state that is not [busy]. */
    private fun <S : Any> next(states: androidx.lifecycle.LiveData<app.event.Event<S>>, busy: S, dispatch: () -> Unit): S {
        var last: S? = null
        val observer = androidx.lifecycle.Observer<app.event.Event<S>> { last = it.content }
        states.observeForever(observer)
        last = null
        dispatch()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            last?.takeIf { it != busy }?.let { states.removeObserver(observer); return it }
            Thread.sleep(10)
        }
        throw AssertionError("no state came")
    }

    @Test
    fun codeBySmsUnlocksTheNewPasswordOnce() {
        val channels = QuanoToMapper(QuanoToHandler(services))
        val found = next(channels.state, QuanoToState.LoadingState) { channels.dispatch(QuanoToIntent.Load(cpf, "SixDigits")) }
        assertEquals(QuanoToState.ChannelsState(email = "an***@exemplo.com", sms = "(**) *****-4321"), found)
        assertEquals(QuanoToState.SmsOtp, next(channels.state, QuanoToState.LoadingState) { channels.dispatch(QuanoToIntent.SendSmsCode(cpf, "SixDigits")) })
        val code = AuthRoutes.sentCodes["$cpf/reset_six_digits"]!!

        val otp = OtpStateMapper(OtpActionHandler(services))
        val wrong = next(otp.state, OtpState.Idle) { otp.dispatch(DocumentValidation.DocumentOptionalValidation(cpf, "sms", "000000", "SixDigits")) }
        assertTrue(wrong is OtpState.Failed)
        val right = next(otp.state, OtpState.Idle) { otp.dispatch(DocumentValidation.DocumentOptionalValidation(cpf, "sms", code, "SixDigits")) }
        assertTrue(right is OtpState.Validated)

        // The new-password screen, as ValidateCodeFragment's action opens it: the button waits for six matching digits.
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ForgotPasswordActivity::class.java)
            .putExtra("document", cpf).putExtra("typeDigits", "SixDigits")).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_forgot_password) as NavHostFragment
        host.navController.navigate(R.id.newPasswordFragment, ActionEmailCodeFragmentToNewPasswordFragment(cpf, "SixDigits", "", "", false).arguments)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is NewPasswordFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as NewPasswordFragment
        val binding = FragmentNewPasswordBinding.bind(screen.requireView())
        binding.passwordTextInputEditText.setText("135790")
        binding.passwordConfirmationTextInputEditText.requestFocus() // the confirmation counts while typed in
        binding.passwordConfirmationTextInputEditText.setText("135791")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.newPasswordButton.findViewById<android.view.View>(R.id.button_progress).isEnabled)
        binding.passwordConfirmationTextInputEditText.setText("135790")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.newPasswordButton.findViewById<android.view.View>(R.id.button_progress).isEnabled)
        // A press encrypts the digits with the RSA key, which stays hidden: the test sends its own value through the screen's view model.
        val password = screen.getUiStateMachine() as NewPasswordViewModel
        val done = next(password.state, PasswordViewState.LoadingState) { password.dispatch(NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId4", "new-cipher"))) }
        assertTrue(done is PasswordViewState.SixDigitsSuccessState)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val again = next(password.state, PasswordViewState.LoadingState) { password.dispatch(NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId4", "other"))) }
        assertTrue(again is PasswordViewState.ErrorState)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
    }
}
