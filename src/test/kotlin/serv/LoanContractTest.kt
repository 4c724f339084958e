package serv

import br.com.dorvolio.ib.valrovia.operations.OperationsFlow
import br.com.dorvolio.ib.valrovia.operations.OperationsState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.ServRoutes
import java.math.BigDecimal

/** Job 59: the client's loans are listed with their installments. */
@RunWith(RobolectricTestRunner::class)
class LoanContractTest {
    private val server = BankServer()
    private lateinit var flow: OperationsFlow

    @Before
    fun setUp() {
        flow = OperationsFlow(BankHost.start(server).get())
        ServRoutes.loans.clear()
        ServRoutes.loans += ServRoutes.Loan("OP-1", List(12) { BigDecimal("250.00") }, 3, "PR-5531", "2026-01-15")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loansAreListed() = runBlocking {
        flow.loadOperations()
        val loans = (flow.sharedFlow.replayCache.last().content as OperationsState.SuccessState).operations
        assertEquals(listOf("OP-1"), loans.map { it.operacao })
        assertEquals(12, loans.single().quantidadeParcelas)
    }
}
