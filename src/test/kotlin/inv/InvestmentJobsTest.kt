/*
 * Exercises the investment screens in Robolectric: InvestmentsActivity opens at a chosen start
 * destination, the test taps through lists, forms and confirmation, and it checks both what the
 * screens show and what InvRoutes recorded on the local server. Some tests skip the screens and
 * drive the view models and flows directly, reading their last emitted state. InvRoutes holds
 * static lists and fields shared by all tests, so setUp clears them and tearDown resets the
 * profile, the offline switch and any dialog left open. Taps are spaced by sleeps because the
 * app's click debounce drops clicks that come too soon.
 */
package inv

import app.suitability.SuitabilityProfileViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.ListaRepostaItem
import br.com.dorvolio.ib.commons.models.PerfilSuitability
import br.com.dorvolio.ib.commons.models.Respostas
import br.com.dorvolio.ib.commons.models.SuitabilityProfileRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.invest.adequacy.AdequacyState
import br.com.dorvolio.ib.investments.invest.adequacy.SuitabilityFlow
import br.com.dorvolio.ib.investments.invest.summary.InvestSummaryState
import br.com.dorvolio.ib.investments.invest.summary.PostInvestmentFlow
import br.com.dorvolio.ib.investments.suitability.profile.ProfileState
import br.com.dorvolio.ib.investments.suitability.profile.submitProfileFlow
import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import app.navigation.IAppNavigator
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import testing.recordingNavigator
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.event.MviViewModel
import app.form.formatSignedCurrency
import app.investment.args.InvestmentOptionsAdapter
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import org.robolectric.Robolectric
import br.com.dorvolio.ib.investments.suitability.intro.SuitabilityTipsFragment
import br.com.dorvolio.ib.investments.suitability.quiz.SuitabilityQuizFragment
import br.com.dorvolio.ib.investments.requirement.RequirementSuitabilityFragment
import br.com.dorvolio.ib.investments.suitability.SuitabilitySuccessFragment
import br.com.dorvolio.ib.investments.suitability.profile.SuitabilityProfileFragment
import invest.summary.nav.InvestSummaryFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer
import stubs.server.InvRoutes
import testing.AppNetworkForTests
import testing.SwitchedNetwork
import testing.confirmWithPasswordAndToken
import testing.waitUntil
import java.math.BigDecimal

/** The investment jobs (investing from the product list, redemption and the rest) through the investment screens' own view models and flows, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SwitchedNetwork::class])
class InvestmentJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own server, while the
     * InvRoutes data it serves is static and cleared by hand.
     */
    private val server = BankServer()
    /**
     * Used by the direct view-model calls and set on AccountRepository; its number 12345 is the
     * key the routes filter positions, notes and tokens on.
     */
    private val account = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
    /**
     * Read from the Koin global context only after AppNetworkForTests.start() has run, hence
     * lateinit.
     */
    private lateinit var services: Services

    @Before
    fun setUp() {
        // These collections outlive each test, so they are emptied before the routes are installed
        // on the new server.
        listOf(InvRoutes.positions, InvRoutes.products, InvRoutes.notes, InvRoutes.questions).forEach { it.clear() }
        InvRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        services = GlobalContext.get().get()
        // the token AppNetworkForTests stores as the 4-digit password's, which the bank issued for this account
        InvRoutes.tokens["12345"] = "Bearer 4-digit-token"
    }

    @After
    fun tearDown() {
        // tapOffline turns this switch on; left on, every request of the next test would fail.
        SwitchedNetwork.offline = false
        ShadowDialog.getLatestDialog()?.dismiss() // the error modal shows once at a time: one left up hides the next test's
        AppNetworkForTests.stop()
        server.stop()
        // A profile set by one test would otherwise still be served to the next, such as the test
        // whose investor has no profile.
        InvRoutes.investorProfile = null
    }

    /**
     * Takes the newest state from the view model's replay cache; last() throws on an empty cache,
     * so it is called only after a flow has emitted or a wait has seen a state.
     */
    private fun <S : Any> MviViewModel<S>.last(): S = sharedFlow.replayCache.last().content

    /**
     * Seeds two questions with two options each, the options paired with 0 and 10; the screens
     * show them in this order, Prazo then Perdas.
     */
    private fun answered() = InvRoutes.questions.addAll(listOf(
        InvRoutes.Question(1, "Prazo", listOf("Até 1 ano" to 0, "Mais de 5 anos" to 10)),
        InvRoutes.Question(2, "Perdas", listOf("Não aceito" to 0, "Aceito" to 10))))

    /** The profile texts that the bank publishes in Remote Config. */
    private fun publishProfileTexts() {
        // setDefaultsAsync returns a Task, so the wait on isComplete ensures the JSON that gives
        // Moderado its description is in place before a screen reads investor_profile_types.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("investor_profile_types" to
            "[{\"profile\":\"Moderado\",\"description\":\"Equilibra segurança e rentabilidade\"}]"))
        waitUntil { defaults.isComplete }
    }

    @Test
    fun productIsInvestedInWithinItsLimits() = runBlocking {
        // loadKoinModules binds IAppNavigator to recordingNavigator() before the activity is
        // built, so the screens get that navigator.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        // Amounts of 1500.00 fall between the 100.00 and 50000.00 set here, while the 50.00 posted
        // at the end falls below 100.00 and the server rejects it as below the product's minimum.
        InvRoutes.products += InvRoutes.Product("CDB360", "CDB 360", BigDecimal("12.5"), 7, BigDecimal("100.00"), BigDecimal("50000.00"), 360)
        // Profile code 2 with a validity window still open; unlike the next test's product with
        // risk = 3, this one leads straight to the amount screen.
        InvRoutes.investorProfile = Triple(2, "2026-01-01", "2099-01-01")
        // The available 2000.00 is what the amount field is checked against: 3000.00 is refused as
        // insufficient, 1500.00 accepted.
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345", available = BigDecimal("2000.00"))
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.investmentListFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_investments)
        waitUntil { list.childCount > 0 }
        // The adapter's source holds one group with one product; single() fails the test
        // otherwise, and the product is reused below for the direct PostInvestmentFlow call.
        val product = (list.adapter as InvestmentOptionsAdapter).source.single().second.single()
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        list.getChildAt(0).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_product)?.childCount == 1 }
        assertEquals("CDB 360", activity.findViewById<TextView>(R.id.investment_title).text.toString())
        activity.findViewById<RecyclerView>(R.id.recycler_view_product).getChildAt(0).performClick()
        waitUntil { activity.findViewById<EditText>(R.id.investment_amount_text) != null }
        val amount = activity.findViewById<EditText>(R.id.investment_amount_text)
        val amountLayout = activity.findViewById<TextInputLayout>(R.id.investment_amount_layout)
        amount.setText("300000") // typed as cents: R$ 3.000,00, over the balance
        // Advances the main looper by 600 ms so that work the field posts with a delay runs before
        // the error is polled.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { amountLayout.error != null }
        assertEquals("Saldo insuficiente!", amountLayout.error.toString())
        // 150000 cents is R$ 1.500,00, within the 2000.00 balance, which clears the error.
        amount.setText("150000")
        waitUntil { amountLayout.error == null }
        Thread.sleep(500)
        // The continue button wraps a progress button; the click goes to its inner button_progress
        // view.
        activity.findViewById<View>(R.id.btn_continue).findViewById<View>(R.id.button_progress).performClick()
        // The summary screen is ready once text_amount has text; its continue button is the same
        // id, tapped again after the debounce pause.
        waitUntil { activity.findViewById<TextView>(R.id.text_amount)?.text?.isNotEmpty() == true }
        Thread.sleep(500)
        activity.findViewById<View>(R.id.btn_continue).findViewById<View>(R.id.button_progress).performClick()
        // Answers the password and token prompts that the confirmation opens.
        confirmWithPasswordAndToken(activity)
        // Six rows mean the investment receipt has been filled.
        waitUntil { activity.findViewById<RecyclerView>(R.id.receipt_recycler)?.adapter?.itemCount == 6 }
        assertEquals("CDB 360", activity.findViewById<TextView>(R.id.textView26).text.toString())
        // The server recorded one position for account 12345, of 1500.00, the typed 150000 cents.
        assertEquals(listOf("CDB 360" to BigDecimal("1500.00")), InvRoutes.positions.filter { it.account == "12345" }.map { it.product to it.gross })

        // Drives the summary view model directly, without screens, to reach the server's minimum
        // check.
        val summary = InvestSummaryFactory(services, account)
        // 50.00 is under the product's 100.00, so the post ends in ErrorState carrying the
        // server's message.
        PostInvestmentFlow(product.copy(valorInvestimento = BigDecimal("50.00")), summary).post()
        assertEquals("Valor abaixo do mínimo do produto", (summary.last() as InvestSummaryState.ErrorState).message)
    }

    @Test
    fun productAboveTheInvestorsProfileAsksForConsentFirst() {
        // risk = 3 against the investor's profile code 2 puts the product above the profile, so
        // the adequacy screen comes before the amount screen.
        InvRoutes.products += InvRoutes.Product("LCA720", "LCA 720", BigDecimal("14"), 8, BigDecimal("100.00"), BigDecimal("50000.00"), 720, risk = 3)
        InvRoutes.investorProfile = Triple(2, "2026-01-01", "2099-01-01")
        // The adequacy screen shows the profile texts, so they are published before it opens.
        publishProfileTexts()
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = account
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.investmentListFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_investments)
        waitUntil { list.childCount > 0 }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        list.getChildAt(0).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_product)?.childCount == 1 }
        activity.findViewById<RecyclerView>(R.id.recycler_view_product).getChildAt(0).performClick()
        waitUntil { activity.findViewById<View>(R.id.layout_adequacy_suitability)?.isShown == true }
        // The amount field does not exist until consent is given.
        assertEquals(null, activity.findViewById<View>(R.id.investment_amount_text))
        Thread.sleep(500)
        // Accepting the non-compliance is what moves the flow on to the amount screen.
        activity.findViewById<View>(R.id.button_i_am_aware_and_accept_the_non_compliance).performClick()
        waitUntil { activity.findViewById<View>(R.id.investment_amount_text) != null }
    }

    @Test
    fun partOfAPositionIsRedeemedWithItsTaxAndReceipt() {
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        // A gross of 1000.00; redeeming 400.00 leaves 600.00 on the server, and the receipt's net
        // value for the redemption is 388.00.
        InvRoutes.positions += InvRoutes.Position("12345", "CDB 360", BigDecimal("1000.00"), BigDecimal("30.00"), BigDecimal.ZERO, "E00001")
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = account
        // The screen opens only after redeem_enabled is set to true in the Remote Config defaults
        // and the Task has completed.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("redeem_enabled" to true))
        waitUntil { defaults.isComplete }
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.investmentsListFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_torne_mex)
        waitUntil { list.childCount == 1 }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        list.getChildAt(0).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_rescue)?.isShown == true }
        // The detail shows 1000.00 as the net value; the expected text is built with the app's own
        // formatter so the currency format matches.
        assertEquals(formatSignedCurrency(1000.0), activity.findViewById<TextView>(R.id.textValueLiquid).text.toString())
        Thread.sleep(500)
        activity.findViewById<View>(R.id.button_rescue).findViewById<View>(R.id.button_progress).performClick()
        waitUntil { activity.findViewById<EditText>(R.id.edit_rescue_value) != null }
        activity.findViewById<EditText>(R.id.edit_rescue_value).setText("40000") // R$ 400,00
        Thread.sleep(500)
        activity.findViewById<View>(R.id.button_continue).findViewById<View>(R.id.button_progress).performClick()
        waitUntil { activity.findViewById<View>(R.id.button_rescue) != null }
        Thread.sleep(500)
        activity.findViewById<View>(R.id.button_rescue).findViewById<View>(R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { activity.findViewById<View>(R.id.button_comprovante) != null }
        // 1000.00 minus the 400.00 redeemed.
        assertEquals(BigDecimal("600.00"), InvRoutes.positions.single().gross)
        Thread.sleep(500)
        activity.findViewById<View>(R.id.button_comprovante).findViewById<View>(R.id.button_progress).performClick()
        // Nine rows mean the redemption receipt has been filled.
        waitUntil { activity.findViewById<RecyclerView>(R.id.receipt_recycler)?.adapter?.itemCount == 9 }
        val receipt = activity.findViewById<RecyclerView>(R.id.receipt_recycler)
        // Measuring and laying out the list at 1080x1920 makes it bind its rows, so
        // findViewHolderForAdapterPosition can return row 3.
        receipt.measure(0, 0); receipt.layout(0, 0, 1080, 1920)
        val net = receipt.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Valor líquido do resgate", net.findViewById<TextView>(R.id.textTitle).text.toString())
        // Row 3 is the net value: 388.00 of the 400.00 redeemed.
        assertEquals(formatSignedCurrency(388.0), net.findViewById<TextView>(R.id.textValue).text.toString())
    }

    @Test
    fun tradingNotesOfTheAccountAreListedNewestFirst() {
        // Two notes for account 12345 in two different months, and one for account 99999 that must
        // not be listed.
        InvRoutes.notes += InvRoutes.Note("12345", 1, "2026-11-03", "A", "CDB", "E1", BigDecimal("100"), BigDecimal.ZERO, BigDecimal("100"))
        InvRoutes.notes += InvRoutes.Note("12345", 2, "2026-12-01", "R", "CDB", "E1", BigDecimal("40"), BigDecimal("1"), BigDecimal("39"))
        InvRoutes.notes += InvRoutes.Note("99999", 3, "2026-12-01", "A", "LCI", "E2", BigDecimal("9"), BigDecimal.ZERO, BigDecimal("9"))
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = account
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.myTradingNotesFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tradingNotes)
        // Two items show that the note of account 99999 was filtered out.
        waitUntil { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Note 2, the later one, is listed first.
        assertEquals(listOf("Nª 2", "Nª 1"), rows.map { it.findViewById<TextView>(R.id.noteNumber).text.toString() })
        val months = java.text.DateFormatSymbols.getInstance().months // the period spans both months with notes
        // DateFormatSymbols.months is zero-based, so indexes 10 and 11 are the 11th and 12th
        // months, those of the two listed notes, in the device locale.
        assertEquals("${months[10]} 2026 - ${months[11]} 2026", activity.findViewById<TextView>(R.id.mouth_title).text.toString())
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        // Tapping the first row opens the detail of note 2.
        rows[0].performClick()
        waitUntil { activity.findViewById<TextView>(R.id.text_view_data) != null }
        assertEquals("Nº 2", activity.findViewById<TextView>(R.id.text_view_data).text.toString())
    }

    @Test
    fun questionnaireAnswersBecomeTheInvestorProfile() = runBlocking {
        answered()

        // The same answers are sent twice; only the profile code in the request changes.
        val answers = Respostas(listOf(ListaRepostaItem("1", "12"), ListaRepostaItem("2", "21")))
        val moderate = PerfilSuitability(10, 19, 2.0, "Aceita alguma oscilação", 0, "Moderado")
        val profile = SuitabilityProfileViewModel(services)
        // codTipoPerfil 3.0 differs from the 2.0 of Moderado, the profile these answers give on
        // the server, so the request is refused with the server's message.
        submitProfileFlow(profile, SuitabilityProfileRequest(moderate.copy(codTipoPerfil = 3.0), answers))
        assertEquals("Perfil não confere com as respostas", (profile.last() as ProfileState.ErrorState).message)
        // With code 2.0 the request matches and the flow emits NavigateToSuccessState.
        submitProfileFlow(profile, SuitabilityProfileRequest(moderate, answers))
        assertTrue(profile.last() is ProfileState.NavigateToSuccessState)

        publishProfileTexts()
        val adequacy = SuitabilityFlow(services)
        // loadSuitability emits asynchronously, so the test waits for a Suitable state; it reads
        // the profile just submitted.
        adequacy.loadSuitability()
        waitUntil { adequacy.sharedFlow.replayCache.lastOrNull()?.content is AdequacyState.Suitable }
        assertEquals("Moderado", (adequacy.last() as AdequacyState.Suitable).investorProfileModel.profileTitle)
    }

    /**
     * Opens the activity at the investor profile screen; each call builds a new activity, which
     * the expired-profile test uses to load the profile again.
     */
    private fun openInvestorProfile(): InvestmentsActivity {
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.investorProfileFragment) })
        return Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
    }

    @Test
    fun investorProfileScreenShowsTheProfileAndFlagsAnExpiredOne() {
        publishProfileTexts()
        // Profile code 2 with a window still open: the valid card is shown.
        InvRoutes.investorProfile = Triple(2, "2025-01-01", "2099-01-01")
        val valid = openInvestorProfile().findViewById<View>(R.id.included_investor_profile)
        waitUntil { valid.visibility == View.VISIBLE }
        assertEquals("Moderado", valid.findViewById<TextView>(R.id.text_view_profile_title).text.toString())
        assertEquals("Equilibra segurança e rentabilidade", valid.findViewById<TextView>(R.id.text_view_profile_description).text.toString())
        // An end date already past: a second activity shows the expired card instead, with the
        // same title.
        InvRoutes.investorProfile = Triple(2, "2020-01-01", "2022-01-01")
        val expired = openInvestorProfile().findViewById<View>(R.id.included_expired_investor_profile)
        waitUntil { expired.visibility == View.VISIBLE }
        assertEquals("Moderado", expired.findViewById<TextView>(R.id.text_view_profile_title).text.toString())
    }

    @Test
    fun questionnaireIsAnsweredOnItsScreensFromTheProfileScreen() {
        publishProfileTexts()
        answered()
        InvRoutes.investorProfile = Triple(2, "2025-01-01", "2099-01-01")
        val activity = openInvestorProfile()
        val redo = activity.findViewById<View>(R.id.button_redo_questionnaire)
        // The redo button shows only after the profile has loaded.
        waitUntil { redo.isShown }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        redo.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_investments)!!
        // The current screen is the nav host's primary navigation fragment; it is read again on
        // each call because navigation replaces it.
        fun screen() = navHost.childFragmentManager.primaryNavigationFragment
        waitUntil { screen() is SuitabilityTipsFragment && screen()!!.view != null }
        Thread.sleep(500)
        screen()!!.requireView().findViewById<View>(R.id.button_progress).performClick()
        waitUntil { screen() is SuitabilityQuizFragment && screen()!!.view != null }
        val quiz = screen()!!.requireView()
        val options = quiz.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("Prazo", quiz.findViewById<TextView>(R.id.textTitle).text.toString())
        waitUntil { options.childCount == 2 }
        // Choosing the second option of Prazo replaces the question in the same view with Perdas.
        options.getChildAt(1).performClick()
        assertEquals("Perdas", quiz.findViewById<TextView>(R.id.textTitle).text.toString())
        // Cleared before the last answer, so the profile checked at the end can only be the one
        // this flow saves.
        InvRoutes.investorProfile = null
        waitUntil { options.childCount == 2 }
        options.getChildAt(0).performClick()

        // The profile screen fills textProfile only after the server has worked out the profile
        // from the answers.
        waitUntil { screen() is SuitabilityProfileFragment && screen()!!.view?.findViewById<TextView>(R.id.textProfile)?.text?.isNotEmpty() == true }
        assertEquals("Moderado", screen()!!.requireView().findViewById<TextView>(R.id.textProfile).text.toString())
        Thread.sleep(500)
        screen()!!.requireView().findViewById<View>(R.id.button_progress).performClick()
        waitUntil { screen() is SuitabilitySuccessFragment }
        // Confirming saved profile code 2 on the server.
        assertEquals(2, InvRoutes.investorProfile!!.first)
    }

    @Test
    fun investorWithoutProfileGivesCivilDataBeforeTheQuestionnaire() {
        // No investorProfile is set, as tearDown leaves it null, so the undefined-profile card is
        // shown.
        answered()
        val activity = openInvestorProfile()
        val undefined = activity.findViewById<View>(R.id.included_undefined_investor_profile)
        waitUntil { undefined.isShown }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        undefined.findViewById<View>(R.id.button_answer_questionnaire_now).performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_investments)!!
        fun screen() = navHost.childFragmentManager.primaryNavigationFragment
        waitUntil { screen() is SuitabilityTipsFragment && screen()!!.view != null }
        Thread.sleep(500)
        screen()!!.requireView().findViewById<View>(R.id.button_progress).performClick()
        waitUntil { screen() is RequirementSuitabilityFragment && screen()!!.view != null }
        val form = screen()!!.requireView()
        // Fills the civil-data form; of the five fields, only marital state, gender and RG number
        // reach InvRoutes.complement, as the assertion below expects.
        mapOf(R.id.edtMaritalCivilState to "Casada", R.id.edtMaritalGender to "F", R.id.edtRGSuitability to "123456",
            R.id.edtIssuingBody to "SSP", R.id.edtMaritalState to "SP").forEach { (id, text) -> form.findViewById<TextView>(id).text = text }
        Thread.sleep(500)
        form.findViewById<View>(R.id.btnNextScreen).findViewById<View>(R.id.button_progress).performClick()
        waitUntil { screen() is SuitabilityQuizFragment }
        assertEquals(mapOf("estadoCivil" to "Casada", "sexo" to "F", "numeroRG" to "123456"), InvRoutes.complement.toMap())
    }

    /**
     * args carries the destination's own arguments and gets startDestination added to it.
     */
    private fun open(destination: Int, args: Bundle = Bundle()): InvestmentsActivity {
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(args.apply { putInt("startDestination", destination) })
        return Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
    }

    /** Taps [button] (a ButtonProgress) with the device offline: once the no-connection modal is up, the button is no longer loading and the screen takes touches again. */
    private fun tapOffline(activity: Activity, button: View) {
        // While this is on, every request fails; tearDown turns it off.
        SwitchedNetwork.offline = true
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        button.findViewById<View>(R.id.button_progress).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // An enabled inner button means the loading state was dropped after the failed request.
        assertTrue("the button is left loading", button.findViewById<View>(R.id.button_progress).isEnabled)
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    @Test
    fun receiptOfARedemptionAskedForOffline() {
        // The arguments the redemption success screen reads; scheduleNumber and title are null.
        val activity = open(R.id.rescueSuccessFragment, Bundle().apply {
            putString("liquidValueRescue", "388.0"); putInt("noteNumber", 1); putBoolean("isSchedule", false)
            putString("scheduleNumber", null); putString("message", "12345"); putString("title", null)
        })
        tapOffline(activity, activity.findViewById(R.id.button_comprovante))
    }

    @Test
    fun questionnaireStartedOffline() {
        val activity = open(R.id.suitabilityTipsFragment)
        tapOffline(activity, activity.findViewById(R.id.button))
    }

    @Test
    fun investorProfileConfirmedOffline() {
        answered()
        val activity = open(R.id.suitabilityProfileFragment, Bundle().apply {
            // The answers the profile screen sends to the server to get the profile it shows.
            putParcelable("request", Respostas(listOf(ListaRepostaItem("1", "12"), ListaRepostaItem("2", "21"))))
        })
        // Waiting for the profile first means the failure comes from the confirm tap, not from
        // loading.
        waitUntil { activity.findViewById<TextView>(R.id.textProfile)?.text?.isNotEmpty() == true }
        tapOffline(activity, activity.findViewById(R.id.button))
    }
}
