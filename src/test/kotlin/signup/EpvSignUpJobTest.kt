package signup

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentEpvInfoBinding
import br.com.dorvolio.ib.signup.databinding.FragmentEpvOtpBinding
import br.com.dorvolio.ib.signup.epv.otp.EpvOtpFragment
import br.com.dorvolio.ib.signup.maxima.SignUpActivity
import app.bus.AppNavigator
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.signup.epv.success.EpvSignupSuccessFragment
import br.com.dorvolio.ib.legacy.signIn.SignInActivity
import epv.signup.ui.ActionEpvDetailsFragmentToEpvOtpFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import testing.waitUntil
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.signup.epv.info.EpvInfoEvent
import br.com.dorvolio.ib.signup.epv.info.EpvInfoForm
import br.com.dorvolio.ib.signup.epv.info.EpvInfoSubmitter
import br.com.dorvolio.ib.signup.epv.options.EpvOptionsEvent
import br.com.dorvolio.ib.signup.epv.options.EpvOptionsViewModel
import br.com.dorvolio.ib.signup.epv.options.submitSimulation
import epv.info.ui.EpvInfoViewModel
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.signup.epv.info.EpvInfoFragment
import br.com.dorvolio.ib.signup.epv.options.EpvOptionsFragment
import br.com.dorvolio.ib.signup.epv.createPassword.EpvCreatePasswordFragment
import br.com.dorvolio.ib.signup.databinding.FragmentEpvCreatePasswordBinding
import epv.signup.nav.ActionEpvSuccessFragmentToEpvCreatePasswordFragment
import org.robolectric.shadows.ShadowDialog
import viewbinding.FragmentEpvOptionsBinding
import viewbinding.LayoutDialogEpvChangeAmountBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.WindowManager
import br.com.dorvolio.ib.signup.databinding.FragmentEpvDetailsBinding
import br.com.dorvolio.ib.signup.epv.details.EpvDetailsFragment
import epv.options.ActionEpvOptionsFragmentToEpvDetailsFragment
import testing.SwitchedNetwork
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import java.math.BigDecimal

/** An EPV sign-up's data checked, then a loan simulated, and one past the income share refused; then the code screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SwitchedNetwork::class])
class EpvSignUpJobTest {
    private val server = BankServer()
    private lateinit var services: Services

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(""))
        PreferencesManager.put("session.token_type", "Bearer")
        services = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        SwitchedNetwork.offline = false
        ShadowDialog.getLatestDialog()?.dismiss() // the error modal shows once at a time: one left up hides the next test's
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.sentCodes.clear()
        AuthRoutes.acceptedAnonymous.clear()
    }

    @Test
    fun dataCheckedThenSimulationWithinIncomeShare() = runBlocking {
        val form = EpvInfoForm(birthday = "17/05/1990", cellphone = "(11) 98765-4321", email = "ana@exemplo.com", income = "R$ 3.530,00")
        val info = EpvInfoViewModel(SavedStateHandle(mapOf("SAVED_FORM_KEY" to form)), services)
        EpvInfoSubmitter("529.982.247-25", info).submit()
        val checked = info.sharedFlow.replayCache.last().content as EpvInfoEvent.SignupSuccess
        assertEquals("1990-05-17", checked.request.birthdate)
        assertEquals(0, BigDecimal("2.50").compareTo(checked.response.monthlyIncome))
        assertEquals("SP", checked.response.uf)

        val options = EpvOptionsViewModel(services).apply { requestedAmount = BigDecimal("5000.00") }
        options.submitSimulation(12, checked.request, checked.response.uf)
        val simulation = (options.sharedFlow.replayCache.last().content as EpvOptionsEvent.SimulationCreatedEvent).response
        assertEquals(12, simulation.quantidadeParcelas)
        assertEquals(0, BigDecimal("5000.00").compareTo(simulation.valorFinanciado))
        assertTrue(simulation.valorParcela.multiply(BigDecimal(12)) > BigDecimal("5000.00"))

        options.requestedAmount = BigDecimal("50000.00")
        options.submitSimulation(6, checked.request, checked.response.uf)
        val refused = options.sharedFlow.replayCache.last().content as EpvOptionsEvent.LimitErrorEvent
        assertEquals(12, refused.installments)
    }

    /** The code screen as the details step opens it: a code sent again, typed in and confirmed, moves on to the success step, whose button opens the password step. */
    @Test
    fun codeResentThenConfirmedOpensSuccess() {
        loadKoinModules(SignUpActivity.screens.toList())
        val cpf = "52998224725"
        val request = EpvSignupRequest(cpf, "1990-05-17", "11987654321", "ana@exemplo.com", BigDecimal("3530.00"), "simulacao-1", "")
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", cpf)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        host.navController.navigate(R.id.epvOtpFragment, ActionEpvDetailsFragmentToEpvOtpFragment(request).arguments)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvOtpFragment }
        val screen = FragmentEpvOtpBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())

        screen.imageViewResendCode2.performClick()
        waitUntil { AuthRoutes.sentCodes["$cpf/signup"] != null }
        screen.otpInput.setCode(AuthRoutes.sentCodes["$cpf/signup"]!!)
        Thread.sleep(500) // the app's click debounce is shared: let the last click fall behind it
        screen.buttonProgress2.findViewById<android.view.View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.epvSuccessFragment }
        assertEquals(null, AuthRoutes.sentCodes["$cpf/signup"])
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val success = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        Thread.sleep(500)
        success.findViewById<android.view.View>(R.id.button_next_screen).performClick()
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvCreatePasswordFragment }
        val password = FragmentEpvCreatePasswordBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        waitUntil { password.layoutNewPassword.visibility == android.view.View.VISIBLE }
    }

    /** The details step's Continue with no connection: the no-connection modal, and the button and the window no longer loading. */
    @Test
    fun codeAskedForWithNoConnection() {
        loadKoinModules(SignUpActivity.screens.toList())
        val request = EpvSignupRequest("52998224725", "1990-05-17", "11987654321", "ana@exemplo.com", BigDecimal("3530.00"), "simulacao-1", "")
        val options = EpvOptionsViewModel(services).apply { requestedAmount = BigDecimal("5000.00") }
        runBlocking { options.submitSimulation(12, request, "SP") }
        val simulation = (options.sharedFlow.replayCache.last().content as EpvOptionsEvent.SimulationCreatedEvent).response
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", request.document)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        host.navController.navigate(R.id.epvDetailsFragment, ActionEpvOptionsFragmentToEpvDetailsFragment(request, simulation).arguments)
        waitUntil { (host.childFragmentManager.primaryNavigationFragment as? EpvDetailsFragment)?.view != null }
        val screen = FragmentEpvDetailsBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())

        SwitchedNetwork.offline = true
        Thread.sleep(500) // the app's click debounce is shared: let the last click fall behind it
        val next = screen.btnContinue.findViewById<android.view.View>(R.id.button_progress)
        next.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        assertTrue("the button is left loading", next.isEnabled)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** Opens the code screen as the details step does, for the sign-up of CPF 52998224725. */
    private fun openTheCodeScreen(): Pair<SignUpActivity, FragmentEpvOtpBinding> {
        loadKoinModules(SignUpActivity.screens.toList())
        val request = EpvSignupRequest("52998224725", "1990-05-17", "11987654321", "ana@exemplo.com", BigDecimal("3530.00"), "simulacao-1", "")
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", request.document)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        host.navController.navigate(R.id.epvOtpFragment, ActionEpvDetailsFragmentToEpvOtpFragment(request).arguments)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvOtpFragment }
        val screen = FragmentEpvOtpBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        return activity to screen
    }

    /** The code screen's confirm with no connection: the no-connection modal, and the button and the window no longer loading. */
    @Test
    fun codeConfirmedWithNoConnection() {
        val (activity, screen) = openTheCodeScreen()

        screen.otpInput.setCode("123456")
        SwitchedNetwork.offline = true
        Thread.sleep(500) // the app's click debounce is shared: let the last click fall behind it
        val confirm = screen.buttonProgress2.findViewById<android.view.View>(R.id.button_progress)
        confirm.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        assertTrue("the button is left loading", confirm.isEnabled)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** The code screen's resend with no connection: the no-connection modal, then, back online, the next tap sends a code. */
    @Test
    fun codeResentWithNoConnection() {
        val (_, screen) = openTheCodeScreen()

        SwitchedNetwork.offline = true
        screen.imageViewResendCode2.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        ShadowDialog.getLatestDialog().dismiss()
        SwitchedNetwork.offline = false
        screen.imageViewResendCode2.performClick() // a resend left in flight would ignore this tap
        waitUntil { AuthRoutes.sentCodes["52998224725/signup"] != null }
    }

    /** The last step, after the password: its button, like back, ends the sign-up on the login screen. */
    @Test
    fun signupSuccessButtonOpensTheLogin() {
        loadKoinModules(SignUpActivity.screens.toList() + module { single<IAppNavigator> { AppNavigator } })
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", "52998224725")).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        host.navController.navigate(R.id.epvSignupSuccessFragment)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvSignupSuccessFragment }
        Thread.sleep(500)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.button_next_screen).performClick()
        assertEquals(SignInActivity::class.java.name, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** The password step after the loan: the payment-account terms loaded, and the password let through only when both fields agree and the terms are ticked.
     *  Sending it stops here: the screen encrypts it with a key that stays hidden. */
    @Test
    fun passwordStepLoadsTheTermsAndChecksThePassword() {
        loadKoinModules(SignUpActivity.screens.toList())
        val request = EpvSignupRequest("52998224725", "1990-05-17", "11987654321", "ana@exemplo.com", BigDecimal("3530.00"), "simulacao-1", "")
        val activity = Robolectric.buildActivity(SignUpActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), SignUpActivity::class.java).putExtra("ARG_CPF_CNPJ", request.document)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        host.navController.navigate(R.id.epvCreatePasswordFragment, ActionEpvSuccessFragmentToEpvCreatePasswordFragment(request).arguments)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvCreatePasswordFragment }
        val screen = FragmentEpvCreatePasswordBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        waitUntil { screen.layoutNewPassword.visibility == android.view.View.VISIBLE }

        val next = screen.buttonNextScreen.findViewById<android.view.View>(R.id.button_progress)
        screen.password6DigitsTextInputEditText.setText("135790")
        screen.password6DigitsConfirmationTextInputEditText.setText("135791")
        screen.checkbox6Digits.isChecked = true
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue("the confirmation differs", !next.isEnabled)
        screen.password6DigitsConfirmationTextInputEditText.setText("135790")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(next.isEnabled)
    }

    /** The data screen, opened as the login screen opens the EPV sign-up: the privacy terms, the form, the terms accepted and the data checked;
     *  then the amount options: the limit the income allows, simulated at once, an amount past it refused in the sheet, a smaller one
     *  offering more instalments, and its simulation's details. */
    @Test
    fun dataScreenAcceptsTermsAndOpensTheOptions() {
        loadKoinModules(SignUpActivity.screens.toList())
        val cpf = "52998224725"
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        AppNavigator.openSignupEpv(caller, cpf)
        val activity = Robolectric.buildActivity(SignUpActivity::class.java, org.robolectric.Shadows.shadowOf(caller).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvInfoFragment }
        val screen = FragmentEpvInfoBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        waitUntil { screen.layoutGroup.visibility == android.view.View.VISIBLE }

        // one field at a time, as typed: each change is posted to the form on the main thread
        listOf<() -> Unit>({ screen.birthDateText.setText("17/05/1990") }, { screen.phoneText.setText("(11) 98765-4321") },
            { screen.emailText.setText("ana@exemplo.com") }, { screen.incomeText.setText("200000") }, { screen.checkbox6Digits.isChecked = true })
            .forEach { it(); org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        val next = screen.buttonNextScreen.findViewById<android.view.View>(R.id.button_progress)
        waitUntil { next.isEnabled }
        next.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.epvOptionsFragment }
        assertEquals(setOf("5-1"), AuthRoutes.acceptedAnonymous[cpf])

        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvOptionsFragment && host.childFragmentManager.primaryNavigationFragment!!.view != null }
        val options = FragmentEpvOptionsBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // 1.42 minimum wages: 30% of their R$ 2.005,04 pays the 24 instalments of at most R$ 11.346,00
        waitUntil { options.lblValue.text.toString().filter(Char::isDigit) == "1134600" }
        waitUntil { options.lblInstallmentValue.text.isNotEmpty() }
        assertEquals("Taxa de juros a.m: 1.99%", options.lblInterest.text.toString())
        assertEquals(24, (host.childFragmentManager.primaryNavigationFragment as EpvOptionsFragment).viewModel.installments)

        Thread.sleep(500) // the app's click debounce is shared: let the last click fall behind it
        options.btnChangeValue.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val change = LayoutDialogEpvChangeAmountBinding.bind(sheet.findViewById<android.view.View>(R.id.lbl_available_limit).parent as android.view.View)
        val confirm = change.btnContinue.findViewById<android.view.View>(R.id.button_progress)
        change.incomeText.setText("2000000")
        assertTrue("R$ 20.000,00 is past the limit", !confirm.isEnabled)
        change.incomeText.setText("300000")
        assertTrue(confirm.isEnabled)
        Thread.sleep(500) // the app drops a click within 475 ms of the last one
        confirm.performClick()
        val model = (host.childFragmentManager.primaryNavigationFragment as EpvOptionsFragment).viewModel
        waitUntil { !sheet.isShowing && model.sharedFlow.replayCache.last().content is EpvOptionsEvent.OptionsLoadedEvent }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // six instalments of the R$ 3.000,00 asked for (IOF added)
        options.epvOptionButtons.findViewById<android.view.View>(R.id.btn1).performClick()
        waitUntil { options.lblInstallmentValue.text.toString().filter(Char::isDigit) == "53743" }

        Thread.sleep(500)
        options.buttonProgress.findViewById<android.view.View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.epvDetailsFragment }
    }

    /** The data screen filled by autofill: birth date and phone set in one pass of the main thread are both kept, so Continue enables. */
    @Test
    fun fieldsFilledInOnePassAreBothKept() {
        loadKoinModules(SignUpActivity.screens.toList())
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        AppNavigator.openSignupEpv(caller, "52998224725")
        val activity = Robolectric.buildActivity(SignUpActivity::class.java, org.robolectric.Shadows.shadowOf(caller).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_sign_up) as NavHostFragment
        waitUntil { host.childFragmentManager.primaryNavigationFragment is EpvInfoFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as EpvInfoFragment
        val screen = FragmentEpvInfoBinding.bind(fragment.requireView())
        waitUntil { screen.layoutGroup.visibility == android.view.View.VISIBLE }

        screen.birthDateText.setText("17/05/1990")
        screen.phoneText.setText("(11) 98765-4321") // in the same pass, as autofill fills them
        listOf<() -> Unit>({ screen.emailText.setText("ana@exemplo.com") }, { screen.incomeText.setText("200000") }, { screen.checkbox6Digits.isChecked = true })
            .forEach { org.robolectric.shadows.ShadowLooper.idleMainLooper(); it() }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals("17/05/1990", fragment.viewModel.form?.birthday)
        waitUntil { screen.buttonNextScreen.findViewById<android.view.View>(R.id.button_progress).isEnabled }
    }
}
