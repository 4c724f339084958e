/*
 * Runs BalanceViewModel against the stub bank server. setUp starts BankHost with the server and
 * seeds account 0001/12345 with a 500.00 credit and a 120.00 debit. The test expects the loaded
 * balance to be 500.00 − 120.00 = 380.00.
 */
package acct

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.balance.BalanceResult
import app.balance.BalanceViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serv.BankHost
import stubs.server.AcctRoutes
import stubs.server.BankServer
import java.math.BigDecimal

/** The balance of the selected account is loaded from the bank. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        BankHost.start(server)
        AcctRoutes.entries["0001/12345"] = mutableListOf(
            AcctRoutes.Entry("2026-03-01", "Depósito", BigDecimal("500.00"), "C", "Ana"),
            AcctRoutes.Entry("2026-03-10", "Pix enviado", BigDecimal("120.00"), "D", "Bruno"))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun balanceOfTheSelectedAccountIsLoaded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The account is set before loadBalance, with a branch and number that match the seeded
        // key 0001/12345.
        AccountRepository.getInstance(app).accountInfo = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        val viewModel = BalanceViewModel(app)
        viewModel.loadBalance()
        // Polls up to 200 times, about 5 s in all. Each pass idles the main looper so posted work
        // runs, then sleeps 25 ms. The loop ends early on Success, and otherwise the assert
        // reports whatever state was reached.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value is BalanceResult.Success) break
            Thread.sleep(25)
        }
        assertEquals(BalanceResult.Success(BigDecimal("380.00")), viewModel.state.value)
    }
}
