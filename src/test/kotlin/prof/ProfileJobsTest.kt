/*
 * Seeds a profile in ProfRoutes, opens ProfileActivity outside the registration-update flow, waits
 * for the profile list and lays it out tall enough that every row has a view holder. The
 * changeWithTheCode and chooseTheJob helpers walk a row's edit screens. The cases then wait until
 * ProfRoutes.profile holds the new value. The offline cases flip SwitchedNetwork.offline mid-flow
 * and wait for the no-connection dialog before checking the screen and the window flags. tearDown
 * resets that flag and dismisses any dialog left up, because both outlive a single case.
 */
package prof

import android.content.Intent
import android.view.WindowManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import br.com.dorvolio.ib.profile.validateOtp.ValidateOtpFragment
import br.com.dorvolio.ib.profile.validateOtp.ValidateOtpState
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.SwitchedNetwork
import testing.recordingNavigator
import testing.startWorkManager
import testing.confirmWithPasswordAndToken
import testing.waitUntil

/** The profile jobs through the profile screen: the data listed as the server holds it, a new e-mail or phone after its code, the job and the address saved after the password and the token. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SwitchedNetwork::class])
class ProfileJobsTest {
    /**
     * JUnit makes a new instance for each case, so every case gets its own server, activity and
     * list.
     */
    private val server = BankServer()
    private lateinit var activity: ProfileActivity
    private lateinit var profile: RecyclerView

    @Before
    fun setUp() {
        // Gson's JsonObject.add replaces a member with the same name, so this setUp overwrites any
        // value an earlier case changed, for example the e-mail.
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        // The income is seeded as a number, unlike the string fields above.
        ProfRoutes.profile.add("ganho", JsonPrimitive(5000.0))
        ProfRoutes.profile.remove("endereco")
        // Emptied so the single() check in emailIsChangedAfterTheCode only sees the code that case
        // requests.
        ProfRoutes.pendingOtp.clear()
        ProfRoutes.acceptedTerms.clear()
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
        // false opens the plain profile list. RegistrationUpdateJobTest passes true to start on
        // the update screen instead.
        activity = Robolectric.buildActivity(ProfileActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", false)).setup().get()
        profile = activity.findViewById(R.id.recycler_view)
        // The adapter is filled asynchronously from the server, so the layout below waits until it
        // has items.
        waitUntil { (profile.adapter?.itemCount ?: 0) > 0 }
        // The 4000-pixel height leaves room for all seven rows, so positions up to 6 (the address)
        // have view holders to click.
        profile.measure(0, 0); profile.layout(0, 0, 1080, 4000)
    }

    @After
    fun tearDown() {
        // The offline flag lives on the shadow class, so it persists across cases unless reset
        // here.
        SwitchedNetwork.offline = false
        ShadowDialog.getLatestDialog()?.dismiss() // the error modal shows once at a time: one left up hides the next test's
        AppNetworkForTests.stop()
        server.stop()
    }

    @Test
    fun profileIsListed() {
        // Only laid-out children are searched, which is all seven rows given the height set in
        // setUp.
        val texts = (0 until profile.childCount).flatMap { allTexts(profile.getChildAt(it)) }
        // The joined texts are the failure message, so a failing run shows what the list did show.
        assertTrue(texts.toString(), "Maria Souza" in texts && "maria@exemplo.com" in texts)
        assertEquals(7, profile.adapter!!.itemCount) // the monthly income is not listed outside an update
    }

    /** Types [value] on the edit screen of the profile's [row], then gives the code that the server sent to it. */
    private fun changeWithTheCode(row: Int, value: String, beforeTheCode: () -> Unit = {}) {
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        profile.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitUntil { activity.findViewById<EditText>(R.id.edtInput) != null }
        activity.findViewById<EditText>(R.id.edtInput).setText(value)
        // A second wait for the debounce, because the row click above used up the last allowed
        // click.
        Thread.sleep(500)
        // The click goes to the inner button_progress view, the one that takes the press, inside
        // the btnNextScreen wrapper.
        activity.findViewById<View>(R.id.btnNextScreen).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { activity.findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code) != null }
        val codeInput = activity.findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code)
        // ProfRoutes.lastOtpCode holds the code the server issued for the value just typed.
        codeInput.code = ProfRoutes.lastOtpCode
        beforeTheCode()
        codeInput.nextButton!!.invoke()
    }

    @Test
    fun emailIsChangedAfterTheCode() {
        // Row 3 is the e-mail row.
        changeWithTheCode(3, "maria.nova@exemplo.com") // "E-mail"
        // The case waits on the server's profile rather than the screen.
        waitUntil { ProfRoutes.profile.get("email")?.asString == "maria.nova@exemplo.com" }
        // The main looper is idled before reading pendingOtp, so work the update posted has run.
        ShadowLooper.idleMainLooper()
        // single() throws unless exactly one code is pending, and its value must be the new
        // address.
        assertEquals("maria.nova@exemplo.com", ProfRoutes.pendingOtp.values.single())
    }

    @Test
    fun phoneIsChangedAfterTheCode() {
        // Row 2 is the phone row.
        changeWithTheCode(2, "11912345678") // "Celular"
        waitUntil { ProfRoutes.profile.get("celular")?.asString == "11912345678" }
    }

    @Test
    fun emailChangeThatFindsNoConnectionAfterTheCode() {
        changeWithTheCode(3, "maria.nova@exemplo.com") // "E-mail"
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_profile)!!
        // The OTP screen is the nav host's primary navigation fragment, and its view model's
        // replay cache shows when the code was accepted.
        val otp = (navHost.childFragmentManager.primaryNavigationFragment as ValidateOtpFragment).viewModel
        // the code is accepted; the connection drops before the screen goes on to update the e-mail
        val end = System.currentTimeMillis() + 10_000 // polled without running the main looper, which would start the update at once
        // check throws IllegalStateException once the ten-second deadline passes without a
        // ValidateSuccessState, so the loop cannot hang.
        while (otp.sharedFlow.replayCache.none { it.content is ValidateOtpState.ValidateSuccessState }) { check(System.currentTimeMillis() < end); Thread.sleep(10) }
        // Going offline only after the success state means the update request is the one that
        // fails, not the code validation.
        SwitchedNetwork.offline = true
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        val confirm = activity.findViewById<View>(R.id.button_confirm_code).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress)
        assertTrue("the confirm button is left loading", confirm.isEnabled)
        // A zero result means FLAG_NOT_TOUCHABLE is not set, so the window still takes touches
        // after the failure.
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun codeConfirmedWithNoConnection() {
        // The hook goes offline after the code is filled in and before it is sent, so here the
        // validation request itself finds no connection.
        changeWithTheCode(3, "maria.nova@exemplo.com") { SwitchedNetwork.offline = true } // "E-mail"
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        val confirm = activity.findViewById<View>(R.id.button_confirm_code).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress)
        assertTrue("the confirm button is left loading", confirm.isEnabled)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /** Chooses "Médica" in the job list that the profile's "Profissão" opens. */
    private fun chooseTheJob() {
        Thread.sleep(500)
        profile.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // "Profissão"
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_job)?.adapter?.itemCount == 3 }
        val jobs = activity.findViewById<RecyclerView>(R.id.recycler_view_job)
        jobs.measure(0, 0); jobs.layout(0, 0, 1080, 1920)
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        jobs.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Médica"
    }

    @Test
    fun jobIsSaved() {
        chooseTheJob()
        // The password and token confirmation is what makes the screen send the chosen job.
        confirmWithPasswordAndToken(activity)
        // The job code is waited on first, then the name is checked, so both fields are shown to
        // reach the server together.
        waitUntil { ProfRoutes.profile.get("codigoProfissao")?.asString == "2231" }
        assertEquals("Médica", ProfRoutes.profile.get("profissao").asString)
    }

    @Test
    fun jobSavedWithNoConnection() {
        chooseTheJob()
        // Offline before the confirmation, so the save request is the one that fails.
        SwitchedNetwork.offline = true
        confirmWithPasswordAndToken(activity)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        // After the failure, the job screen is still the nav host's primary navigation fragment.
        val jobs = activity.supportFragmentManager.findFragmentById(R.id.fragment_profile)!!.childFragmentManager.primaryNavigationFragment!!
        assertEquals("the progress is left on", View.GONE, jobs.requireView().findViewById<View>(br.com.dorvolio.ib.commons.R.id.progress).visibility)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun addressIsSavedWithTheTerm() {
        Thread.sleep(500)
        profile.findViewHolderForAdapterPosition(6)!!.itemView.performClick() // "Endereço"
        // Waits for the address form to replace the list before typing.
        waitUntil { activity.findViewById<EditText>(R.id.textInputCep) != null }
        // The CEP is typed with a dash. The street is filled in by the lookup the form makes,
        // which the next line waits for.
        activity.findViewById<EditText>(R.id.textInputCep).setText("01310-100")
        waitUntil { activity.findViewById<EditText>(R.id.textInputStreet).text.toString() == "Avenida Paulista" }
        activity.findViewById<EditText>(R.id.textInputNumber).setText("1000")
        // Ticking the checkbox accepts the responsibility term. Without it the save is refused, as
        // addressIsRefusedWithoutTheTerm shows.
        activity.findViewById<MaterialCheckBox>(R.id.checkbox).isChecked = true
        // Idling lets the checkbox change reach the form before the submit click.
        ShadowLooper.idleMainLooper()
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        activity.findViewById<View>(R.id.button).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { ProfRoutes.profile.has("endereco") }
        // The server stores the CEP as eight digits with no dash.
        assertEquals("01310100", ProfRoutes.profile.getAsJsonObject("endereco").get("cep").asString)
        // Exactly one term is recorded, the responsibility term, so none is accepted twice or left
        // out.
        assertEquals(listOf("responsabilidade"), ProfRoutes.acceptedTerms)
    }

    /**
     * Collects the text of every TextView under v, depth first. EditText and Button extend
     * TextView, so they are caught by the first branch and their children are not searched.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
