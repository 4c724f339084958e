/*
 * Takes the sign-up's create-password path against a stub bank server. The first test calls the
 * step handlers directly in a coroutine: a password is refused before any code is confirmed and
 * accepted after. The other two tests build the create-password activity under Robolectric and
 * jump its NavHostFragment to a chosen step with arguments like the earlier step would pass. They
 * then fill views and poll until the destination changes. setUp starts the server and the test
 * network and seeds a client in AuthRoutes; tearDown clears every AuthRoutes map it touches so
 * clients, codes and acceptances don't leak into the next test.
 */
package signup

import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.models.CreatePassword6DigitsRequest
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsRequest
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordEvent
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordResult
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePasswordViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsFlow
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms.RegisterEmailSmsState
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaEvent
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di3.DiModules
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.commons.models.PostalCodeRequest
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.create_password_6_digits.CreatePassword6DigitsActivity
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability.TermsResponsibilityFragment
import br.com.dorvolio.ib.signup.databinding.TermsResponsabilityBinding
import br.com.dorvolio.ib.signup.databinding.FragmentPersonalData2Binding
import br.com.dorvolio.ib.signup.databinding.FragmentSignupConfirmCodeNonAccountBinding
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaFragment
import org.junit.Assert.assertEquals
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import signup.addressregister.ActionAddressRegisterToTerms
import testing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import testing.Steps

/**
 * A client completes the registration (a code to the e-mail typed in, the code confirmed,
 * the 6-digit password created) through the steps' handlers, and the terms-of-responsibility screen. The screen encrypts the password
 * with a key that stays hidden, so the request carries the test's own value.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteRegistrationJobTest {
    private val server = BankServer()
    /**
     * Key of the seeded client in AuthRoutes.clients, and, with "/signup" appended, the key under
     * which the sent code is recorded.
     */
    private val cpf = "52998224725"
    /**
     * Resolved in setUp from Koin's global container, so Koin must already be started when setUp
     * reaches that line.
     */
    private lateinit var services: BenefitsServices

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        services = BenefitsServices(GlobalContext.get().get())
        // Seeds the client named "Ana"; the terms test expects this name in its "Eu, Ana," line.
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        // Cleared after every test because AuthRoutes is reached statically, so its maps outlive
        // one test instance.
        AuthRoutes.clients.clear()
        AuthRoutes.sentCodes.clear()
        AuthRoutes.validated.clear()
        AuthRoutes.acceptedAnonymous.clear()
    }

    @Test
    fun codeToTypedEmailThenPasswordCreated() = runBlocking {
        // Collects each result the handler emits; latestValue is the last one.
        val password = Steps<CreatePasswordResult>()
        // The password field goes out as the literal "cipher", which is why the final assertion
        // can compare the stored password to it.
        val request = CreatePassword6DigitsRequest("clientId4", "ana@exemplo.com", null, cpf, "cipher", 3500.0, "212")
        CreatePasswordViewModel(services).execute(password, CreatePasswordEvent.PostPassword6Digits(request))
        // No code has been validated for this cpf yet, so the server must refuse the password.
        assertTrue("no password before the code", password.latestValue is CreatePasswordResult.Error)

        val sent = Steps<RegisterEmailSmsState>()
        // Channel "email" and purpose "signup"; the server records the code under "$cpf/signup".
        RegisterEmailSmsFlow(services).execute(sent, RegisterEmailSmsAction.SendSmsEmail(RegisterEmailSmsRequest(cpf, "ana@exemplo.com", "email", "signup")))
        // The masked address keeps the first two characters of the local part: "ana" becomes
        // "an***".
        assertEquals("Código enviado para an***@exemplo.com", (sent.latestValue as RegisterEmailSmsState.SuccessEmailSms).successRegisterEmailSmsResponse.message)

        val check = Steps<VelviLiaEvent>()
        // A code other than the one sent must fail before the real one is tried.
        VelviLiaUseCase(services).execute(check, VelviLiaAction.ValidateOTP(OtpValidateRequest(cpf, "000000", "email", "signup")))
        assertTrue(check.latestValue is VelviLiaEvent.ErrorValidateOtp)
        // Reads back the code the server recorded; the !! throws if the send step stored none.
        VelviLiaUseCase(services).execute(check, VelviLiaAction.ValidateOTP(OtpValidateRequest(cpf, AuthRoutes.sentCodes["$cpf/signup"]!!, "email", "signup")))
        assertTrue(check.latestValue is VelviLiaEvent.SuccessValidateOtp)

        // The same request object as the refused first attempt now succeeds only because the code
        // was validated in between.
        CreatePasswordViewModel(services).execute(password, CreatePasswordEvent.PostPassword6Digits(request))
        assertTrue(password.latestValue is CreatePasswordResult.SuccessCreatePassword6Digits)
        assertEquals("cipher", AuthRoutes.clients[cpf]!!.password)
    }

    /** The terms-of-responsibility screen as the address step opens it: the client's name, then the signature accepted and the password step next,
     *  whose button waits for two equal 6-digit entries. Sending stops there: the screen encrypts the password with a key that stays hidden. */
    @Test
    fun termsOfResponsibilitySignedThenPasswordStep() {
        // Adds the app's main module to the already started Koin so the activity's screens can
        // resolve their dependencies.
        loadKoinModules(DiModules.mainModule)
        // A session opened on the stub server is stored as a Bearer token before the activity
        // starts, so the screens' calls carry it.
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(""))
        PreferencesManager.put("session.token_type", "Bearer")
        // setup() runs the activity through create, start and resume; the CPF goes in as the
        // ARG_CPF_CNPJ extra.
        val activity = Robolectric.buildActivity(CreatePassword6DigitsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CreatePassword6DigitsActivity::class.java).putExtra("ARG_CPF_CNPJ", cpf)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_create_password_6_digits) as NavHostFragment
        val address = PostalCodeRequest("01310100", "Avenida Paulista", "1000", "", "Bela Vista", "São Paulo", "SP")
        // Skips the earlier steps: the arguments are built by the same action the address step
        // uses.
        host.navController.navigate(R.id.termsResponsibilityFragment, ActionAddressRegisterToTerms(address, cpf).saveState())
        waitUntil { host.childFragmentManager.primaryNavigationFragment is TermsResponsibilityFragment }
        val screen = TermsResponsabilityBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // The name arrives asynchronously from the server, so the test polls instead of reading it
        // at once.
        waitUntil { screen.tvName.text.startsWith("Eu, Ana,") }
        assertTrue(screen.tvAddress.text.contains("Avenida Paulista, nº 1000, CEP 01310100"))

        Thread.sleep(500) // the app drops a click within 475 ms of the last one, on any view
        // The click goes to the inner button_progress view, not to the btnAgree wrapper.
        screen.btnAgree.findViewById<android.view.View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.createPasswordFragment }
        // The server must have recorded exactly one acceptance for this cpf, and no other.
        assertEquals(setOf("4-1"), AuthRoutes.acceptedAnonymous[cpf])

        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<android.view.View>(R.id.password_6_digits_text_input_edit_text) != null }
        val password = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val submit = password.findViewById<android.view.View>(R.id.button_next_screen).findViewById<android.view.View>(R.id.button_progress)
        password.findViewById<android.widget.EditText>(R.id.password_6_digits_text_input_edit_text).setText("135790")
        // Confirmation differs from the password in the last digit.
        password.findViewById<android.widget.EditText>(R.id.password_6_digits_confirmation_text_input_edit_text).setText("135791")
        // Runs the tasks the text changes posted, so the button's enabled state is updated before
        // it is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue("the confirmation differs", !submit.isEnabled)
        password.findViewById<android.widget.EditText>(R.id.password_6_digits_confirmation_text_input_edit_text).setText("135790")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(submit.isEnabled)
    }

    /** The code screen after the code went to the phone typed in, then the personal data checked against the record; the address step looks the
     *  postal code up, keeps the client's data, scans the device, and the bureau, finding another address on file, sends the client to the terms of responsibility. */
    @Test
    fun codeConfirmedThenPersonalDataChecked() {
        // The address module is loaded too, because this test reaches the address step.
        loadKoinModules(listOf(DiModules.mainModule, DiModules.addressModule))
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(""))
        PreferencesManager.put("session.token_type", "Bearer")
        // A second client, shadowing the field, so its record (birth date, mother's name, CEP) can
        // be checked without touching "Ana".
        val cpf = "11144477735"
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Bia", birthDate = "1990-05-17", motherName = "Maria da Silva", cep = "20040002")
        // The code is preset on the server, so the code screen can be confirmed without a send.
        AuthRoutes.sentCodes["$cpf/signup"] = "246810"
        val activity = Robolectric.buildActivity(CreatePassword6DigitsActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CreatePassword6DigitsActivity::class.java)
                .putExtra("ARG_CPF_CNPJ", cpf).putExtra("ARG_PHONE_NUMBER", "(11) 98765-4321")).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_create_password_6_digits) as NavHostFragment
        host.navController.navigate(R.id.velviLiaFragment)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is VelviLiaFragment }
        val code = FragmentSignupConfirmCodeNonAccountBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // Matches the preset code, so the confirm must move on to personal data.
        code.otpInput.setCode("246810")
        Thread.sleep(500) // the app drops a click within 475 ms of the last one, on any view
        code.progressButton.findViewById<android.view.View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.personalData2Fragment }

        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val data = FragmentPersonalData2Binding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // Mother's name typed in lower case against the record's "Maria da Silva" and 17/05/1990
        // against "1990-05-17"; the test expects both to pass. The looper is idled after each
        // field so every change is handled before the next.
        listOf<() -> Unit>({ data.motherNameText.setText("maria da silva") }, { data.birthDateText.setText("17/05/1990") },
            { data.incommeValueText.setText("353000") }, { data.tvNoPEP.performClick() })
            .forEach { it(); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        val next = data.buttonNextScreen.findViewById<android.view.View>(R.id.button_progress)
        // The button only enables once all four inputs have been processed.
        waitUntil { next.isEnabled }
        Thread.sleep(500)
        next.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.addressRegisterFragment }

        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<android.view.View>(R.id.text_input_cep) != null }
        val address = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // CEP typed with a hyphen; the stored value checked at the end has none.
        address.findViewById<android.widget.EditText>(R.id.text_input_cep).setText("01310-100")
        // Typing the CEP starts a lookup that fills the street; the number is typed only after it
        // arrives.
        waitUntil { address.findViewById<android.widget.EditText>(R.id.text_input_street).text.toString() == "Avenida Paulista" }
        address.findViewById<android.widget.EditText>(R.id.text_input_number).setText("1000")
        val send = address.findViewById<android.view.View>(R.id.button_continue).findViewById<android.view.View>(R.id.button_progress)
        waitUntil { send.isEnabled }
        Thread.sleep(500) // the app drops a click within 475 ms of the last one
        send.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.termsResponsibilityFragment }
        // The client's CEP, seeded as "20040002", must now hold the address typed in.
        assertEquals("01310100", AuthRoutes.clients[cpf]!!.addressCep)
    }
}
