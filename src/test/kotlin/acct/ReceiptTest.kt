/*
 * Loads receipt T-77 through ReceiptFlow and ReceiptLoadCoroutine against the stub bank server.
 * setUp gives the server a receipt owned by branch 0001, account 12345, with two payer lines and
 * one beneficiary line. open builds a flow for the given account, runs the load to completion and
 * returns the last replayed state, so the two tests differ only in which account asks.
 */
package acct

import app.receipt2.ReceiptFlow
import app.receipt2.ReceiptLoadCoroutine
import app.receipt2.ReceiptState
import br.com.dorvolio.ib.commons.models.AccountInfo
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

/** A receipt opened by its id shows its payer and beneficiary lines; another account's is refused. */
@RunWith(RobolectricTestRunner::class)
class ReceiptTest {
    private val server = BankServer()
    private lateinit var services: br.com.dorvolio.ib.commons.services.Services

    @Before
    fun setUp() {
        services = BankHost.start(server).get()
        AcctRoutes.receipts["T-77"] = AcctRoutes.Receipt("0001", "12345", "PIX",
            listOf("Pagador" to "Carla Souza", "Valor" to "R$ 50,00"), listOf("Favorecido" to "Diego Lima"))
    }

    @After
    fun tearDown() = server.stop()

    private fun open(branch: String, account: String) = runBlocking {
        val flow = ReceiptFlow(services, AccountInfo(affiliate = "1", branchCode = branch, accountNumber = account))
        ReceiptLoadCoroutine(flow, "T-77", "2015-03-21").execute()
        // replayCache.last() throws if the load emitted nothing, so a silent load fails the test
        // here.
        flow.sharedFlow.replayCache.last().content
    }

    @Test
    fun receiptOfTheAccountIsShown() {
        val receipt = (open("0001", "12345") as ReceiptState.ReceiptSuccess).sections
        // Payer values keep the order they were seeded in.
        assertEquals(listOf("Carla Souza", "R$ 50,00"), receipt.payer.map { it.value })
        assertEquals("Diego Lima", receipt.beneficiary.single().value)
    }

    @Test
    fun receiptOfAnotherAccountIsAnError() {
        // Only the account number differs from the owner's 12345, and the result is the not-found
        // message rather than the receipt.
        assertEquals("Comprovante não encontrado", (open("0001", "99999") as ReceiptState.ReceiptError).message)
    }
}
