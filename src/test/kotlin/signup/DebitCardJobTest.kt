/*
 * Drives the sign-up products flow against a local BankServer: the debit card request through its
 * view model and through the real ProductsActivity screens, then the service pack choice through
 * its view model. Each test reads results from the latest event in the view model's shared flow
 * replay cache, or from what the stub routes recorded. setUp installs routes before starting the
 * server, and tearDown undoes the shared static state the routes hold, so each test starts from
 * the same address, empty request list and current pack 1.
 */
package signup

import app.debit.repository.DebitRepositoryImpl
import app.servicepack.ServicePackRepositoryImpl
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.signup.products.card_debit.ui.CardDebitUiEvent
import br.com.dorvolio.ib.signup.products.service_pack.ui.SelectServicePackAction
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackFlowCollector
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackUiState
import br.com.dorvolio.ib.signup.products.service_pack.ui.ServicePackViewModel
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import signup.card.CardAddressViewModel
import stubs.server.AuthRoutes
import stubs.server.BankServer
import stubs.server.CardsRoutes
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.confirmWithPasswordAndToken
import testing.recordingNavigator
import testing.waitUntil
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.bus.AppNavigator
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.products.ProductsActivity
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** After sign-up, the products screens, the debit card asked for to the delivery address on file (once), and a service pack chosen, then changed. */
@RunWith(RobolectricTestRunner::class)
class DebitCardJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        CardsRoutes.install(server)
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // Both debit card tests compare against this address, so it must be set before either
        // loads it.
        CardsRoutes.address = "Rua das Flores, 100 - São Paulo/SP"
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        // These route objects are static and outlive the test, so a leftover value would change
        // the next test's result.
        CardsRoutes.address = null
        AuthRoutes.debitCardRequests.clear()
        // servicePackChosenWithoutOneThenChanged sets this to null; 1 is the starting pack the
        // other tests expect.
        ProfRoutes.currentPack = 1
    }

    @Test
    fun addressShownThenCardRequestedOnce() = runBlocking {
        // The repository's dependency is resolved from Koin's global context.
        val viewModel = CardAddressViewModel(DebitRepositoryImpl(GlobalContext.get().get()))
        // join waits for the launched load, so the replay cache already holds its event.
        viewModel.loadAddress().join()
        val loaded = viewModel.sharedFlow.replayCache.last().content as CardDebitUiEvent.AddressLoadedEvent
        assertEquals("Rua das Flores, 100 - São Paulo/SP", loaded.addressState.address)

        viewModel.requestDebitCard().join()
        // The first request is expected to end in RetryEvent, which this test treats as accepted.
        assertEquals(CardDebitUiEvent.RetryEvent, viewModel.sharedFlow.replayCache.last().content)
        // A second request for the same customer must be refused with the "já foi solicitado"
        // message, showing the card is only asked for once.
        viewModel.requestDebitCard().join()
        val again = viewModel.sharedFlow.replayCache.last().content
        assertTrue(again is CardDebitUiEvent.ErrorMessageEvent && again.message.contains("já foi solicitado"))
    }

    /** The products screens as the navigator opens them: welcome, the debit card offer, the address on file, the request confirmed, its success screen. */
    @Test
    fun productsOpenedThenDebitCardRequestedToSuccess() {
        // Replaces the navigator binding so the navigator opens the products screens for this
        // test.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        AppNavigator.openProducts(caller)
        // The intent openProducts started from the caller is read back from its shadow and used to
        // launch ProductsActivity.
        val activity = Robolectric.buildActivity(ProductsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostProducts) as NavHostFragment
        // Looked up again on every call, because each navigation replaces the primary fragment and
        // its view.
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        screen().findViewById<View>(R.id.buttonNextScreen).findViewById<View>(R.id.button_progress).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.debitCardHomeScreenFragment }
        // The destination changes before the new fragment's view exists, so the test also waits
        // for the button.
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<View>(R.id.button_ask_debit_card) != null }
        screen().findViewById<View>(R.id.button_ask_debit_card).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.debitCardFragment }
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<TextView>(R.id.tvAddress)?.text.toString() == CardsRoutes.address }
        Thread.sleep(500) // the app's click debounce is shared: let the last click fall behind it
        screen().findViewById<View>(R.id.button_next_screen).findViewById<View>(R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { host.navController.currentDestination?.id == R.id.debitCardSuccessFragment }
        // Exactly one request reached the server across the whole screen flow.
        assertEquals(1, AuthRoutes.debitCardRequests.size)
    }

    @Test
    fun servicePackChosenWithoutOneThenChanged() = runBlocking {
        // null means the customer has no pack yet, so the first choice is a plain selection.
        ProfRoutes.currentPack = null
        val viewModel = ServicePackViewModel(ServicePackRepositoryImpl(GlobalContext.get().get()))
        // The view model loads the packs and the current one as it is made.
        val start = System.currentTimeMillis()
        // The view model starts loading in its constructor and offers no job to join, so the loop
        // polls every 10 ms and fails after 10 s.
        while (viewModel.sharedFlow.replayCache.lastOrNull()?.content !is ServicePackUiState.SuccessState) {
            check(System.currentTimeMillis() - start < 10_000) { "the packs never loaded" }
            Thread.sleep(10)
        }
        assertEquals(null, (viewModel.sharedFlow.replayCache.last().content as ServicePackUiState.SuccessState).servicePackActuallyId)
        // The action runs in this runBlocking scope, so the server has already recorded pack 2
        // when it returns.
        SelectServicePackAction(viewModel, ServicePackModel(2, "Completo", BigDecimal("19.90"), emptyList()))(this)
        assertEquals(ServicePackUiState.IdleState, viewModel.sharedFlow.replayCache.last().content)
        assertEquals(2, ProfRoutes.currentPack)
        ServicePackFlowCollector(viewModel, 2)(this)
        // The collector asked for pack 2, which is already current, so the state must be Error.
        assertTrue("the pack already active is refused", viewModel.sharedFlow.replayCache.last().content is ServicePackUiState.Error)
        ServicePackFlowCollector(viewModel, 1)(this)
        assertEquals(1, ProfRoutes.currentPack)
    }
}
