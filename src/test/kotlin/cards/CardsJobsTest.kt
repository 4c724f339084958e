/*
 * Runs the cards view models and actions directly against CardApi, built from Koin with the cards
 * Retrofit setup and service definitions, over a BankServer with the cards routes. CardsRoutes
 * keeps its cards and request log across tests, so setUp resets it before installing the routes.
 * Every test then starts from one active credit card ending 1234. Results are read from the last
 * replayed state and from the server's card records.
 */
package cards

import android.util.Base64
import androidx.paging.PagingSource
import api.CardApi
import app.bankcards.activation.ActivateCardAction
import app.bankcards.activation.CardActivationState
import app.bankcards.activation.CardActivationViewModel
import app.blockcard.BlockCardCoroutine
import app.blockcard.BlockCardState
import app.blockcard.CardBlockViewModel
import app.cards.di.RetrofitServiceDefinition
import app.cards.di.RetrofitSetup
import app.duplicate.request.DuplicateRequestCollector
import app.duplicate.request.RequestState
import app.duplicate.request.RequestViewModel
import app.duplicate.request.debitCard
import app.home.cards.CardsState
import app.home.cards.HomeCardsViewModel
import app.home.cards.loadHomeCards
import app.transaction.LoadTransactionsCoroutine
import app.transaction.ScreenFactory
import app.transaction.TransactionListState
import app.transaction.TransactionListViewModel
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.models.CardStatus
import invoice.FetchInvoicesAction
import invoice.InvoicePagingSourceFactory
import invoice.InvoicePagingViewModel
import invoice.InvoicesState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.CardsRoutes
import stubs.server.CardsRoutes.Card
import stubs.server.CardsRoutes.Purchase

/** The cards jobs through the cards Retrofit setup, RequestHandler and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardsJobsTest {
    private val server = BankServer()
    private lateinit var api: CardApi

    @Before
    fun setUp() {
        CardsRoutes.reset()
        CardsRoutes.install(server)
        server.start()
        api = koinApplication {
            modules(module {
                single(definition = RetrofitSetup)
                single(definition = RetrofitServiceDefinition)
            })
        }.koin.get()
        // Requests here carry this master token; tearDown restores a provider that returns an
        // empty string so later tests do not inherit it.
        CardsChannelHandler.masterTokenProvider = { "123456" }
        CardsRoutes.cards["1234"] = Card("1234", "CREDIT", "ACTIVE", "Infinite", limit = 5000.0)
    }

    @After
    fun tearDown() {
        CardsChannelHandler.masterTokenProvider = { "" }
        server.stop()
    }

    @Test
    fun homeLoadsTheCardsButPayroll() = runBlocking {
        // The payroll card is left out of the home list, while the pending debit card stays and
        // its status string becomes CardStatus.PENDING.
        CardsRoutes.cards["9999"] = Card("9999", "PAYROLL", "ACTIVE", "Consignado")
        CardsRoutes.cards["4321"] = Card("4321", "DEBIT", "PENDING", "Débito")
        val viewModel = HomeCardsViewModel(api)
        loadHomeCards(viewModel)
        val loaded = viewModel.state.replayCache.last().content as CardsState.LoadedState
        assertEquals(listOf("1234", "4321"), loaded.cards.map { it.lastDigits })
        assertEquals(CardStatus.PENDING, loaded.cards[1].status)
    }

    @Test
    fun temporaryBlockThenRefusalOnACancelledCard() = runBlocking {
        val viewModel = CardBlockViewModel(api)
        // Invoking the object runs the block request, after which the server holds the card as
        // TEMP_BLOCK.
        BlockCardCoroutine(viewModel, "1234", CardStatus.TEMP_BLOCK)()
        assertTrue(viewModel.state.replayCache.last().content is BlockCardState.Success)
        assertEquals("TEMP_BLOCK", CardsRoutes.cards.getValue("1234").status)

        // Editing the server's record marks the card as permanently blocked, so the request to
        // make it active ends in an error state.
        CardsRoutes.cards.getValue("1234").status = "PERMANENT_BLOCK"
        BlockCardCoroutine(viewModel, "1234", CardStatus.ACTIVE)()
        assertTrue(viewModel.state.replayCache.last().content is BlockCardState.Error)
    }

    @Test
    fun activationSetsThePasswordAndActivates() = runBlocking {
        CardsRoutes.cards["4321"] = Card("4321", "DEBIT", "PENDING", "Débito")
        val viewModel = CardActivationViewModel(api)
        // The new password is sent Base64-encoded and the server stores it decoded, so its record
        // reads the four digits again.
        ActivateCardAction(viewModel, "4321", Base64.encodeToString("2580".toByteArray(), Base64.DEFAULT))()
        assertTrue(viewModel.state.replayCache.last().content is CardActivationState.Success)
        assertEquals("ACTIVE", CardsRoutes.cards.getValue("4321").status)
        assertEquals("2580", CardsRoutes.cards.getValue("4321").password)
    }

    @Test
    fun invoicesAndTheTransactionsOfOne() = runBlocking {
        val card = CardsRoutes.cards.getValue("1234")
        // One closed invoice: the purchases of 30.0 and 70.5 fall before its closing day and add
        // up to 100.50, shown as R$ 100,50. The 12.0 purchase falls after it and lands in the open
        // invoice.
        card.closed["11/2026"] = "10/12/2026"
        card.purchases += Purchase("05/11/2026", "Padaria", "Alimentação", 30.0)
        card.purchases += Purchase("20/11/2026", "1234-Livraria", "Lazer", 70.5)
        card.purchases += Purchase("02/12/2026", "Farmácia", "Saúde", 12.0)
        val viewModel = InvoicePagingViewModel(api)
        FetchInvoicesAction(viewModel, "1234").execute()
        val invoices = (viewModel.state.replayCache.last().content as InvoicesState.Success).invoices
        assertEquals(listOf("closed", "open"), invoices.map { it.status })
        assertEquals("R$ 100,50", invoices[0].value)

        // The closed invoice's query selects its transactions, loaded in a single refresh of up to
        // 250 items and returned newest first.
        val page = InvoicePagingSourceFactory(viewModel, "1234", invoices[0].query!!)()
            .load(PagingSource.LoadParams.Refresh(null, 250, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("20/11/2026", "05/11/2026"), page.data.map { it.date })
    }

    @Test
    fun transactionsArePagedByDay() = runBlocking {
        val card = CardsRoutes.cards.getValue("1234")
        // PAGE_SIZE + 1 purchases force a second page. it % 28 + 1 keeps each day between 1 and
        // 28, so every date is valid in any month.
        repeat(CardsRoutes.PAGE_SIZE + 1) { card.purchases += Purchase("%02d/11/2026".format(it % 28 + 1), "Loja $it", "Compras", 1.0) }
        val viewModel = TransactionListViewModel(api)
        LoadTransactionsCoroutine(viewModel, "1234").load()
        // Loading the transactions only leaves a Loading state; the items themselves come through
        // the paging source below.
        assertTrue(viewModel.state.replayCache.last().content is TransactionListState.Loading)

        val first = ScreenFactory(viewModel, "1234").invoke()
            .load(PagingSource.LoadParams.Refresh(null, 100, false)) as PagingSource.LoadResult.Page
        assertEquals(CardsRoutes.PAGE_SIZE, first.data.size)
        // A full first page points its next key at page 2.
        assertEquals(2, first.nextKey)
        assertEquals("21/11/2026", first.data.first().date)
    }

    @Test
    fun secondCopyOnceAndDebitCard() = runBlocking {
        val viewModel = RequestViewModel(api)
        // The first second-copy request is accepted; the repeat is refused, and its error is
        // looked for anywhere in the replayed states.
        DuplicateRequestCollector(viewModel, "1234")()
        assertTrue(viewModel.state.replayCache.last().content is RequestState.DebitSuccess)
        DuplicateRequestCollector(viewModel, "1234")()
        assertTrue(viewModel.state.replayCache.map { it.content }.any { it is RequestState.Error })

        viewModel.debitCard("1234")
        assertTrue(viewModel.state.replayCache.last().content is RequestState.DebitSuccess)
        // The server's log holds only the accepted second copy and the debit request, in that
        // order, so the refused repeat left no entry.
        assertEquals(listOf("second:1234", "debit"), CardsRoutes.requests)
    }
}
