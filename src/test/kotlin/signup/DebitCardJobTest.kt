package signup

import app.debit.repository.DebitRepositoryImpl
import br.com.dorvolio.ib.signup.products.card_debit.ui.CardDebitUiEvent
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
import testing.AppNetworkForTests

/** Job 24: after sign-up, the debit card is asked for to the delivery address on file, once. */
@RunWith(RobolectricTestRunner::class)
class DebitCardJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        CardsRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        CardsRoutes.address = "Rua das Flores, 100 - São Paulo/SP"
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        CardsRoutes.address = null
        AuthRoutes.debitCardRequests.clear()
    }

    @Test
    fun addressShownThenCardRequestedOnce() = runBlocking {
        val viewModel = CardAddressViewModel(DebitRepositoryImpl(GlobalContext.get().get()))
        viewModel.loadAddress().join()
        val loaded = viewModel.sharedFlow.replayCache.last().content as CardDebitUiEvent.AddressLoadedEvent
        assertEquals("Rua das Flores, 100 - São Paulo/SP", loaded.addressState.address)

        viewModel.requestDebitCard().join()
        assertEquals(CardDebitUiEvent.RetryEvent, viewModel.sharedFlow.replayCache.last().content)
        viewModel.requestDebitCard().join()
        val again = viewModel.sharedFlow.replayCache.last().content
        assertTrue(again is CardDebitUiEvent.ErrorMessageEvent && again.message.contains("já foi solicitado"))
    }
}
