package cards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmbankcards.network.RequestHandler
import br.com.evravik.bmbankcards.ui.refactor.activate.BMBankCardsActivateActivity
import br.com.evravik.bmbankcards.ui.refactor.block.BMBankCardsBlockActivity
import br.com.evravik.bmbankcards.ui.refactor.invoice.BMBankInvoicesActivity
import br.com.evravik.bmbankcards.ui.refactor.homeCards.BMBankCardsHomeActivity
import br.com.evravik.bmbankcards.ui.refactor.request.BMBankCardsRequestActivity
import br.com.evravik.bmbankcards.ui.refactor.transactions.BMBankTransactionsActivity
import br.com.evravik.bmbankcards.ui.refactor.visualize.BMBankCardsVisualizePasswordActivity
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMAuth
import br.com.evravik.bmsecurity.ui.BMSecurityActivity
import br.com.evravik.otp.activities.ValidationTokenActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import pdf.render.PdfPageAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.BankServer
import stubs.server.CardsRoutes
import testing.AppNetworkForTests
import testing.waitUntil

/** The cards screens as HomeCardsFragment opens them, through the cards module's Koin and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsScreensTest {
    companion object {
        // one server for the class: the cards module's Retrofit, once made, keeps its base URL
        private val server = BankServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            CardsRoutes.install(server)
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // as the platform's own handler does, an uncaught error ends the run (Crashlytics hands on to it)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        AppNetworkForTests.start()
        CardsRoutes.reset()
        CardsRoutes.cards["1234"] = CardsRoutes.Card("1234", "CREDIT", "ACTIVE", "Infinite", limit = 5000.0)
        AppInitializer.getInstance(context).initializeComponent(BMBankCardsInitializer::class.java)
        // what AppNavigator.openBankCards hands the cards module
        CardsChannelHandler.masterTokenProvider = { "123456" }
        CardsChannelHandler.activityResultHandler = { it.launch(Intent(context, ValidationTokenActivity::class.java)) }
    }

    @After
    fun tearDown() {
        CardsChannelHandler.masterTokenProvider = { "" }
        CardsChannelHandler.activityResultHandler = {}
        AppNetworkForTests.stop()
    }

    private fun card(digits: String, kind: CardKind, status: String) = HomeCard(usedLimitValueColor = "#003F87",
        cardTypeTitle = "Infinite", cardKind = kind, lastDigits = digits, canGetDebit = false, showInfo = false, cardStatus = status)

    /** Starts [screen] with the card, as HomeCardsFragment does, and waits for its first fragment's view. */
    private fun <A : AppCompatActivity> open(screen: Class<A>, card: HomeCard, navHost: Int): Pair<A, NavHostFragment> {
        val activity = Robolectric.buildActivity(screen, Intent(context, screen).putExtra("homeCard", card)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(navHost) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view != null }
        return activity to host
    }

    /** Opens the cards home as openBankCards does and waits until [ready] holds on its view. */
    private fun home(ready: (View) -> Boolean): Pair<BMBankCardsHomeActivity, View> {
        val home = Robolectric.buildActivity(BMBankCardsHomeActivity::class.java).setup().get()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_bank_cards_home) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view?.let(ready) == true }
        return home to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** Opens the invoices (a closed one, then the open one) at tab [position], as the home's invoice list does, and waits for their tabs. */
    private fun invoices(position: Int): Pair<ActivityController<BMBankInvoicesActivity>, View> {
        val card = CardsRoutes.cards.getValue("1234")
        card.closed["10/2026"] = "10/11/2026"
        card.purchases += listOf(CardsRoutes.Purchase("05/10/2026", "Padaria", "Alimentação", 30.0),
            CardsRoutes.Purchase("03/11/2026", "Farmácia", "Saúde", 12.0), CardsRoutes.Purchase("04/11/2026", "Feira", "Compras", 22.0))
        val intent = Intent(context, BMBankInvoicesActivity::class.java).putExtra("homeCard", card("1234", CardKind.CREDIT, "ACTIVE")).putExtra("position", position)
        val screen = Robolectric.buildActivity(BMBankInvoicesActivity::class.java, intent).setup()
        val host = screen.get().supportFragmentManager.findFragmentById(R.id.nav_host_bank_invoices) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TabLayout>(R.id.invoices_tab_layout)?.tabCount == 2 }
        return screen to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** An active credit card's home shows the transactions entry, which opens its transactions from the server. */
    @Test
    fun transactionsEntryOpensTheCardsTransactions() {
        CardsRoutes.cards.getValue("1234").purchases += CardsRoutes.Purchase("05/11/2026", "Feira 22", "Compras", 22.0)
        // the entry opens the card fully on screen, so the tap waits for the card list's first layout
        val (home, view) = home { it.findViewById<View>(R.id.container_card_transactions).visibility == View.VISIBLE &&
            ((it.findViewById<RecyclerView>(R.id.rv_home_cards).layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1) >= 0 }
        view.findViewById<View>(R.id.container_card_transactions).performClick()

        val activity = Robolectric.buildActivity(BMBankTransactionsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_bank_transactions) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.transactions)?.adapter?.itemCount ?: 0 >= 2 }
    }

    /**
     * The debit card not yet made shows its request tile, which opens the
     * request on the address on file; after the security check and the mToken the server takes
     * the request and the success screen follows.
     */
    @Test
    fun debitCardTileRequestsTheDebitCard() {
        CardsRoutes.address = "Rua das Acácias, 45 - Curitiba"
        CardsRoutes.cards["1234"] = CardsRoutes.Card("1234", "DEBIT", "UNCREATED", "Débito")
        val (home, view) = home { it.findViewById<View>(R.id.new_card_debit)?.visibility == View.VISIBLE }
        view.findViewById<View>(R.id.new_card_debit).performClick()

        val activity = Robolectric.buildActivity(BMBankCardsRequestActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_bank_cards_request) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<android.widget.TextView>(R.id.mtv_address)?.text?.isNotEmpty() == true }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.bm_cards_request).performClick()
        assertEquals(BMSecurityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        BMSecurity.onSuccessAuthenticate(BMAuth("token"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitUntil(6_000) { host.navController.currentDestination?.id == R.id.successCardsFragment }
        assertEquals(listOf("debit"), CardsRoutes.requests)
    }

    /** For a card of another processor: its debit card not yet made shows the request tile too. */
    @Test
    fun debitCardOfAnotherProcessorShowsItsRequestTile() {
        CardsRoutes.cards["1234"] = CardsRoutes.Card("1234", "DEBIT", "UNCREATED", "Débito", processor = null)
        val (home, view) = home { it.findViewById<View>(R.id.new_card_debit)?.visibility == View.VISIBLE }
        view.findViewById<View>(R.id.new_card_debit).performClick()
        assertEquals(BMBankCardsRequestActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    /** Unblocking: a temporarily blocked card opens on the block screen's last step, and the mToken's OK unblocks it on the server. */
    @Test
    fun temporarilyBlockedCardIsUnblockedAfterTheMToken() {
        CardsRoutes.cards["1234"] = CardsRoutes.Card("1234", "CREDIT", "TEMP_BLOCK", "Infinite", limit = 5000.0)
        val (activity, host) = open(BMBankCardsBlockActivity::class.java, card("1234", CardKind.CREDIT, "TEMP_BLOCK"), R.id.nav_host_bank_cards_block)
        assertEquals(R.id.blockFinallyFragment, host.navController.currentDestination?.id)

        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.button_block).performClick()
        val mToken = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ValidationTokenActivity::class.java.name, mToken.intent.component?.className)
        shadowOf(activity).receiveResult(mToken.intent, Activity.RESULT_OK, null)
        waitUntil(6_000) { host.navController.currentDestination?.id != R.id.blockFinallyFragment }
        assertEquals("ACTIVE", CardsRoutes.cards.getValue("1234").status)
    }

    /** Unblocking refused: the server still holds the card active, and the error's retry sends the unblock again, not a block. */
    @Test
    fun failedUnblockIsRetriedAsAnUnblock() {
        val (activity, host) = open(BMBankCardsBlockActivity::class.java, card("1234", CardKind.CREDIT, "TEMP_BLOCK"), R.id.nav_host_bank_cards_block)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.findViewById<View>(R.id.button_block).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitUntil(6_000) { view.findViewById<View>(R.id.container_error_finally_block).visibility == View.VISIBLE }

        CardsRoutes.cards.getValue("1234").status = "TEMP_BLOCK"
        Thread.sleep(500)
        view.findViewById<View>(R.id.button_retry).performClick()
        waitUntil(6_000) { host.navController.currentDestination?.id != R.id.blockFinallyFragment }
        assertEquals("ACTIVE", CardsRoutes.cards.getValue("1234").status)
    }

    /**
     * The credit terms' address comes from the server; accepting them with the right
     * digits enables Next; the terms screen downloads their pdf into its page list. Drawing the
     * pages stops there: Android's PdfRenderer has no native side under Robolectric, so the list's
     * first layout fails inside it.
     */
    @Test
    fun termsAreAcceptedAndTheirPdfReachesTheViewer() {
        CardsRoutes.cards["4321"] = CardsRoutes.Card("4321", "CREDIT", "PENDING", "Infinite", limit = 5000.0)
        val (_, host) = open(BMBankCardsActivateActivity::class.java, card("4321", CardKind.CREDIT, "PENDING"), R.id.nav_host_bank_cards_activate)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val next = view.findViewById<View>(R.id.bm_cards_activate_button_next)
        waitUntil(6_000) { view.findViewById<View>(R.id.container_loading_activate).visibility != View.VISIBLE }

        view.findViewById<EditText>(R.id.last_four_numbers).setText("4321")
        assertFalse(next.isEnabled)
        view.findViewById<CompoundButton>(R.id.switch_terms).isChecked = true
        assertTrue(next.isEnabled)

        view.findViewById<View>(R.id.mtv_terms).performClick()
        val drawing = runCatching { waitUntil(6_000) { false } }.exceptionOrNull()!!
        assertTrue(drawing.stackTrace.any { it.className == "android.graphics.pdf.PdfRenderer" })
        assertEquals(R.id.termsFragment, host.navController.currentDestination?.id)
        val pages = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<ViewGroup>(R.id.rootView)
        assertTrue((pages.getChildAt(0) as RecyclerView).adapter is PdfPageAdapter)
        assertTrue(File(context.cacheDir, "temp.pdf").readText(Charsets.ISO_8859_1).contains("Termos do cartao: credito"))
    }

    /**
     * Viewing the card password, as far as it runs: the home's "view password" service of an active debit card opens
     * the screen; the card tap asks for the security check, its success hands the
     * launcher to the mToken screen, and the mToken's OK sends the password request. That request
     * stops there: the first commit holds no encoded path for CardApi.getPassword (the value is
     * hidden and nothing names it), so it goes out as just the card's digits, the server stand-in
     * knows no such endpoint, and the screen shows its error container.
     */
    @Test
    fun mTokenOkSendsThePasswordRequestWhoseHiddenPathStopsIt() {
        CardsRoutes.cards["1234"] = CardsRoutes.Card("1234", "DEBIT", "ACTIVE", "Débito")
        val home = Robolectric.buildActivity(BMBankCardsHomeActivity::class.java).setup().get()
        val homeHost = home.supportFragmentManager.findFragmentById(R.id.nav_host_bank_cards_home) as NavHostFragment
        waitUntil(6_000) { homeHost.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.rv_services)?.childCount == 1 }
        homeHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_services).getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(BMBankCardsVisualizePasswordActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(BMBankCardsVisualizePasswordActivity::class.java, opened).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_bank_cards_visualize_password) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("**** 1234", view.findViewById<android.widget.TextView>(R.id.mtv_last_four_numbers).text.toString())

        view.findViewById<View>(R.id.container_visualize_password_card).performClick()
        assertEquals(BMSecurityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // the security check's success (its own flow has its own test) runs the screen's callback
        BMSecurity.onSuccessAuthenticate(BMAuth("token"))
        val mToken = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ValidationTokenActivity::class.java.name, mToken.intent.component?.className)
        shadowOf(activity).receiveResult(mToken.intent, Activity.RESULT_OK, null)

        val error = view.findViewById<View>(R.id.container_error_visualize_password)
        waitUntil(6_000) { error.visibility == View.VISIBLE }
        assertTrue(RequestHandler.lastRequestUrl, RequestHandler.lastRequestUrl.endsWith("/1234"))
    }

    /** The invoices screen: tapping the open invoice's tab offers its early payment, as the screen's first render does. */
    @Test
    fun openInvoicesTabOffersEarlyPayment() {
        val (_, view) = invoices(0)
        view.findViewById<TabLayout>(R.id.invoices_tab_layout).getTabAt(1)!!.view.performClick()
        val button = view.findViewById<android.widget.TextView>(R.id.button_invoice)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Antecipar Pagamento", button.text.toString())
    }

    /** The invoices screen: the server refusing the invoices request (it no longer knows the card) leaves the error view with its retry, not the loading view. */
    @Test
    fun failedInvoicesRequestEndsOnTheErrorView() {
        CardsRoutes.cards.remove("1234")
        val intent = Intent(context, BMBankInvoicesActivity::class.java).putExtra("homeCard", card("1234", CardKind.CREDIT, "ACTIVE")).putExtra("position", 0)
        val screen = Robolectric.buildActivity(BMBankInvoicesActivity::class.java, intent).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_bank_invoices) as NavHostFragment
        waitUntil(6_000) { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.container_error_invoices)?.visibility == View.VISIBLE }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.container_error_invoices).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.container_loading_invoices).visibility)
    }

    /** The invoices screen: leaving it, opened at another tab than the first, before that tab is selected half a second later. */
    @Test
    fun leavingTheInvoicesBeforeTheirTabIsSelected() {
        // the clock moves only when the test moves it: running animations would otherwise move it past the half second
        ShadowChoreographer.setPaused(true)
        val (screen, view) = invoices(1)
        assertEquals(0, view.findViewById<TabLayout>(R.id.invoices_tab_layout).selectedTabPosition)
        screen.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
