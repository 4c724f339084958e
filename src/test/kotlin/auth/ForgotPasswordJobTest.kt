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
import org.junit.Assert.assertEquals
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

/**
 * Job 10, the 6-digit reset from the login screen: channels, a code by SMS, the code checked, the
 * new password set. The screen encrypts the password with a key that stays hidden, so the test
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

        val password = NewPasswordViewModel(NewPasswordProcessor(services))
        val done = next(password.state, PasswordViewState.Initial) { password.dispatch(NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId4", "new-cipher"))) }
        assertTrue(done is PasswordViewState.Success)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
        val again = next(password.state, PasswordViewState.Initial) { password.dispatch(NewPasswordAction.SubmitSixDigits(SixDigitsRequest(cpf, "clientId4", "other"))) }
        assertTrue(again is PasswordViewState.Warning)
        assertEquals("new-cipher", AuthRoutes.clients[cpf]!!.password)
    }
}
