/*
 * Drives BankStatementActivity end to end with Robolectric against the stub bank server. The
 * entries are dated relative to today, at 20, 2 and 1 days back, so the seven-day default window
 * holds both debits and never the deposit. AccountRepository is given a 375.00 total as the
 * account's current balance. The test reads the items of the RecyclerView's
 * StatementEntriesAdapter, then opens the filter dialog and picks 30 days, then clicks the first
 * entry to open its receipt.
 */
package acct

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.bank_statement.BankStatementActivity
import br.com.dorvolio.ib.legacy.bank_statement.entries.StatementEntriesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serv.BankHost
import stubs.server.AcctRoutes
import stubs.server.BankServer
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The legacy statement screen lists the account's last seven days by day, each day with its
 * balance; the filter picks a longer range, and an entry opens its receipt.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyStatementTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        BankHost.start(server)
    }

    @After
    fun tearDown() {
        server.stop()
        // The repository is a singleton with a settable instance. Clearing it keeps this test's
        // account from carrying over into later tests.
        AccountRepository.instance = null
    }

    /**
     * Passes 6_000 as the shared helper's first argument for every wait in this class.
     */
    private fun waitUntil(condition: () -> Boolean) = testing.waitUntil(6_000, condition)

    @Test
    fun lastSevenDaysByDayThenAFilteredRangeAndAnEntryReceipt() {
        val today = LocalDate.now()
        AcctRoutes.entries["0001/12345"] = mutableListOf(
            AcctRoutes.Entry(today.minusDays(20).toString(), "Depósito", BigDecimal("500.00"), "C", "Ana"),
            AcctRoutes.Entry(today.minusDays(2).toString(), "Pix enviado", BigDecimal("120.00"), "D", "Bruno"),
            AcctRoutes.Entry(today.minusDays(1).toString(), "Tarifa", BigDecimal("5.00"), "D", "Banco"))
        // what the login leaves in the shared repository
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345").apply { total = BigDecimal("375.00") }

        val activity = Robolectric.buildActivity(BankStatementActivity::class.java).setup().get()
        // These are lambdas rather than values, so each call re-reads the current adapter. A
        // missing view or adapter gives null instead of throwing, which lets the waits poll before
        // the list exists.
        val adapter = { activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter as StatementEntriesAdapter? }
        val descriptions = { adapter()?.items.orEmpty().filterIsInstance<StatementEntry>().map { it.description } }
        waitUntil { descriptions().isNotEmpty() }
        // Newest first: the fee from 1 day ago comes before the transfer from 2 days ago, and the
        // deposit 20 days back is outside the range.
        assertEquals(listOf("Tarifa", "Pix enviado"), descriptions())
        // Day balances run backwards from the 375.00 total: 375.00 after the fee's day, then
        // 375.00 + 5.00 = 380.00 on the day before it. setScale(2) is needed because BigDecimal
        // equals also compares scale.
        assertEquals(listOf(BigDecimal("375.00"), BigDecimal("380.00")),
            adapter()!!.items.filterIsInstance<StatementEntriesAdapter.StatementEntryRow>().map { it.balance.setScale(2) })
        // The Brazilian currency format may put a non-breaking space after R$, so it is replaced
        // before comparing.
        assertEquals("R\$ 375,00", activity.findViewById<TextView>(R.id.accountBalanceValueTextView).text.toString().replace('\u00a0', ' '))

        // the filter's 30 days bring the older deposit in
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is expected to be the header that holds the filter action.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.filter_action_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter dialog sits in the child manager of the page fragment tagged f0, inside the
        // first top-level fragment. The idle() above lets the dialog's transaction commit first.
        val page = activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("f0")!!
        (page.childFragmentManager.findFragmentByTag("FILTER") as DialogFragment).requireView().findViewById<View>(R.id.text_30).performClick()
        // 30 days reach back past the deposit dated 20 days ago.
        waitUntil { "Depósito" in descriptions() }
        assertEquals(listOf("Tarifa", "Pix enviado", "Depósito"), descriptions())

        // Clicks the first real entry row, the fee, skipping any header or balance rows before it.
        recycler.findViewHolderForAdapterPosition(adapter()!!.items.indexOfFirst { it is StatementEntry })!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The receipt is a fragment in the activity's own manager, and it can be found only after
        // idle() has run its transaction.
        val receipt = activity.supportFragmentManager.findFragmentByTag("ReceiptFragment")!!.requireView()
        assertEquals("Tarifa", receipt.findViewById<TextView>(R.id.descriptionTextView).text.toString())
    }
}
