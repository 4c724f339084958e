/*
 * Calls StatementViewModel.loadStatements for a range picked in the filter, against the stub
 * server seeded with four entries, and checks the content emitted. Only the second and third
 * seeded entries fall inside the range: the first deposit comes before it and the salary after it.
 * The object BankHost.start returns supplies the view model's service through get().
 */
package acct

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.statment.statement_home.StatementListItem
import br.com.dorvolio.ib.statment.statement_home.StatementState
import br.com.dorvolio.ib.statment.statement_home.StatementViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serv.BankHost
import stubs.server.AcctRoutes
import stubs.server.BankServer
import java.math.BigDecimal

/** The statement of a range picked in the filter, grouped by day with each day's balance. */
@RunWith(RobolectricTestRunner::class)
class StatementTest {
    private val server = BankServer()
    private lateinit var viewModel: StatementViewModel

    @Before
    fun setUp() {
        val koin = BankHost.start(server)
        AcctRoutes.entries["0001/12345"] = mutableListOf(
            AcctRoutes.Entry("2026-03-01", "Depósito", BigDecimal("500.00"), "C", "Ana"),
            AcctRoutes.Entry("2026-03-10", "Pix enviado", BigDecimal("120.00"), "D", "Bruno"),
            AcctRoutes.Entry("2026-03-12", "Tarifa", BigDecimal("5.00"), "D", "Banco"),
            AcctRoutes.Entry("2026-04-02", "Salário", BigDecimal("3000.00"), "C", "Empresa"))
        // The view model takes the account directly, so this test needs no repository singleton.
        viewModel = StatementViewModel(koin.get(), AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun rangeFromTheFilterShowsItsEntriesByDay() = runBlocking {
        // join waits for the returned job, so the shared flow already holds the result when it is
        // read. initialLoad false marks this as a range chosen in the filter.
        viewModel.loadStatements(dateEnd = "2026-03-31", dateStart = "2026-03-05", initialLoad = false).join()

        val sections = (viewModel.sharedFlow.replayCache.last().content as StatementState.Content).sections
        assertEquals(listOf("Pix enviado", "Tarifa"),
            sections.filterIsInstance<StatementListItem.EntryItem>().map { it.value.descricao })
        // Day balances arrive as doubles: 380.0 after the transfer (500.00 − 120.00), then 375.0
        // after the 5.00 fee. The salary after the range is not counted.
        assertEquals(listOf(380.0, 375.0),
            sections.filterIsInstance<StatementListItem.BalanceHeaderItem>().map { it.name.amount })
        // The expected value is written with scale 1 because BigDecimal equals also compares
        // scale.
        assertEquals(BigDecimal("375.0"), viewModel.balance)
    }
}
