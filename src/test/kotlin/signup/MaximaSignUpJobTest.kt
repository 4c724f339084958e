/*
 * Drives a prospect's sign-up against a local stub bank server, once through the step handlers
 * directly and once through the real activity and its screens. setUp gives each test a fresh
 * server, a restarted Koin with the app's network module, and the client on file in AuthRoutes'
 * shared maps. Both the handlers' calls and the assertions read those maps. Each handler writes
 * its results into a Steps collector, and the test checks the latest one right after each call.
 * tearDown clears the shared maps so that clients, sent codes and validations do not carry over to
 * the next test.
 */
package signup

import br.com.dorvolio.ib.commons.models.ChannelsRequest
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest
import br.com.dorvolio.ib.commons.models.OtpSendRequest
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.SignUpValidateRequest
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEvent
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEventHandler
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeResult
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordEvent
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordState
import br.com.dorvolio.ib.signup.maxima.ui.create_password.CreatePasswordUseCase
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataResult
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.LanralorReasonState
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataHandler
import kotlinx.coroutines.runBlocking
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.maxima.SignUpActivity
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataNonAccountFragment
import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import br.com.dorvolio.ib.signup.databinding.FragmentSignupConfirmCodeNonAccountBinding
import br.com.dorvolio.ib.commons.databinding.FragmentCreatePasswordNonAccountBinding
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import services.holder.ServicesHolder
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import testing.Steps

/** A prospect opens an account (data checked, code by SMS, first password) through the sign-up steps' handlers. */
@RunWith(RobolectricTestRunner::class)
class MaximaSignUpJobTest {
    private val server = BankServer()
    private val cpf = "52998224725"
    private val phone = "11987654321"
    private lateinit var services: ServicesHolder

    @Before
    fun setUp() {
        // Routes go in before start so the server answers from its first request.
        // AppNetworkForTests.start then restarts Koin, and only after that can GlobalContext hand
        // ServicesHolder its dependency, since it throws while Koin is stopped.
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        services = ServicesHolder(GlobalContext.get().get())
        // The client the handlers check against: the valid request must repeat its birth date and
        // postal code, and its phone is where the code goes.
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", kind = "MAXIMA", phone = phone, birthDate = "1990-05-17", cep = "01310100")
    }

    @After
    fun tearDown() {
        // Koin stops before the server. The AuthRoutes maps are cleared by hand because they
        // outlive the test instance.
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.clients.clear()
        AuthRoutes.sentCodes.clear()
        AuthRoutes.validated.clear()
    }

    @Test
    fun prospectChecksDataConfirmsCodeAndCreatesPassword() = runBlocking {
        val data = Steps<PersonalDataResult>()
        // The postal code 00000000 differs from the 01310100 on file, so the handler must report
        // ErrorValidateUser; the next call, with matching data, must succeed.
        PersonalDataHandler(services).execute(data, LanralorReasonState.ValidateUser(SignUpValidateRequest(cpf, "1990-05-17", "00000000")))
        assertTrue(data.latestValue is PersonalDataResult.ErrorValidateUser)
        PersonalDataHandler(services).execute(data, LanralorReasonState.ValidateUser(SignUpValidateRequest(cpf, "1990-05-17", "01310100")))
        assertTrue(data.latestValue is PersonalDataResult.SuccessValidateUser)

        val code = Steps<ConfirmCodeResult>()
        val handler = ConfirmCodeEventHandler(services)
        handler.execute(code, ConfirmCodeEvent.GetChannels(ChannelsRequest(phone)))
        // single() fails the test unless exactly one channel comes back, and that channel must be
        // of type sms.
        assertEquals("sms", (code.latestValue as ConfirmCodeResult.SuccessGetChannels).successChannels.single().type)
        val password = Steps<CreatePasswordState>()
        val request = CreatePassword6DigitsRequest("clientId4", null, phone, cpf, "cipher", null, null)
        CreatePasswordUseCase(services).execute(password, CreatePasswordEvent.CreatePassword(request))
        // The same request must fail before any code is validated, so the later success shows that
        // validating the code is what unlocks password creation.
        assertTrue("no password before the code", password.latestValue is CreatePasswordState.ErrorCreatePassword)

        handler.execute(code, ConfirmCodeEvent.SendOTP(OtpSendRequest(phone, "sms", "signup")))
        assertTrue(code.latestValue is ConfirmCodeResult.SuccessSendOtp)
        // The code is read from what the stub server recorded under the phone and the signup
        // purpose, so the test never needs the SMS itself.
        handler.execute(code, ConfirmCodeEvent.ValidateOTP(OtpValidateRequest(phone, AuthRoutes.sentCodes["$phone/signup"]!!, "sms", "signup")))
        assertTrue(code.latestValue is ConfirmCodeResult.SuccessValidateOtp)

        CreatePasswordUseCase(services).execute(password, CreatePasswordEvent.CreatePassword(request))
        assertTrue(password.latestValue is CreatePasswordState.SuccessCreatePassword)
        // The stub keeps the request's cipher field as the client's password, so its text must
        // come back unchanged.
        assertEquals("cipher", AuthRoutes.clients[cpf]!!.password)
    }

    /** The personal data screen, where the sign-up starts: birth date and postal code checked; the code step sends a code to the phone on file
     *  and takes it back, then the password step waits for six digits. Sending the password stops there: it is encrypted with a key that stays hidden. */
    @Test
    fun personalDataScreenChecksTheDataThenOpensTheCodeStep() {
        // The sign-up screens' modules are added to the Koin started in setUp before the activity
        // is built, since its fragments inject from them as they are created.
        loadKoinModules(SignUpActivity.screens.toList())
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", cpf)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        // Sets the client again, now with an email, replacing the setUp entry before this screen's
        // data check runs.
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", kind = "MAXIMA", phone = phone, email = "ana@exemplo.com", birthDate = "1990-05-17", cep = "01310100")
        waitUntil { host.childFragmentManager.primaryNavigationFragment is PersonalDataNonAccountFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        screen.findViewById<TextInputEditText>(R.id.birthDateText).setText("17/05/1990")
        ShadowLooper.idleMainLooper()
        screen.findViewById<TextInputEditText>(R.id.cepText).setText("01310-100")
        // The clickable view is the button_progress nested inside the next-screen button. It stays
        // disabled until the screen accepts both fields.
        val next = screen.findViewById<android.view.View>(R.id.button_next_screen).findViewById<android.view.View>(R.id.button_progress)
        waitUntil { next.isEnabled }
        next.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.signUpConfirmCodeFragment }

        // Opening the code step sends a code. The wait holds until the stub has recorded it and
        // the new fragment has a view to bind.
        waitUntil { AuthRoutes.sentCodes["$cpf/signup"] != null && host.childFragmentManager.primaryNavigationFragment?.view != null }
        val code = FragmentSignupConfirmCodeNonAccountBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        code.otpInput.setCode(AuthRoutes.sentCodes["$cpf/signup"]!!)
        Thread.sleep(500) // the app drops a click within 475 ms of the last one
        code.progressButton.findViewById<android.view.View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.createPasswordNonAccountFragment }

        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val password = FragmentCreatePasswordNonAccountBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        val submit = password.buttonNextScreen.findViewById<android.view.View>(R.id.button_progress)
        password.inputPassword.setCode("13579")
        ShadowLooper.idleMainLooper()
        // Five digits must leave the submit button disabled and six must enable it. The test stops
        // there without submitting.
        assertTrue("five digits", !submit.isEnabled)
        password.inputPassword.setCode("135790")
        ShadowLooper.idleMainLooper()
        assertTrue(submit.isEnabled)
    }
}
