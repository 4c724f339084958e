/*
 * Checks that the statement screen lists the logged-in account's recent operations and nothing
 * else. setUp clears the shared operations list in the stub routes, seeds four operations, starts
 * the stub bank server and sets account 12345 as the current account. The test then opens the
 * investments activity on the statement screen and waits for its list. Only the two operations of
 * 12345 from three days back are expected as rows; the 90-day-old one and account 99999's one must
 * stay out.
 */
package inv

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.InvRoutes
import testing.AppNetworkForTests
import testing.waitUntil
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The statement of the last month lists the account's operations of that period, grouped by day. */
@RunWith(RobolectricTestRunner::class)
class InvestmentStatementJobTest {
    private val server = BankServer()
    /**
     * Uses Locale.ROOT so the formatted digits and separators do not change with the machine's
     * locale. The pattern has no zone, so timestamps come out in the default time zone.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)

    /**
     * Moves the current time back by the given number of days on the calendar and keeps the clock
     * time. For example, daysAgo(3) is three days before now at the same hour and minute.
     */
    private fun daysAgo(days: Int) = iso.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time)

    @Before
    fun setUp() {
        InvRoutes.operations.clear()
        // These two operations of account 12345, dated three days back, are the rows the list must
        // show.
        InvRoutes.operations += InvRoutes.Operation("12345", daysAgo(3), "EMIS", "CDB Pós", BigDecimal("1000.00"))
        InvRoutes.operations += InvRoutes.Operation("12345", daysAgo(3), "ANTJ", "CDB Pré", BigDecimal("200.00"))
        // This operation is ninety days old, outside the last month, so it must not be listed even
        // though its account matches.
        InvRoutes.operations += InvRoutes.Operation("12345", daysAgo(90), "EMIS", "LCI", BigDecimal("50.00"))
        // This operation belongs to another account and has a recent date, so the list must filter
        // it out by account number.
        InvRoutes.operations += InvRoutes.Operation("99999", daysAgo(3), "EMIS", "CDB Pós", BigDecimal("7.00"))
        InvRoutes.install(server)
        server.start()
        // The account number set here is the one the seeded operations are matched against.
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        AppNetworkForTests.start()
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun lastMonthIsListed() {
        // The startDestination extra names the statement fragment as the screen the activity opens
        // on.
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.statementFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.statement_recycler)
        // Operations come back from the stub server asynchronously, so the test polls until the
        // adapter has rows. A missing adapter counts as zero.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount) // the day's section, its two operations, the closing section
        // Robolectric does not lay out views by itself. The list is measured and laid out at 1080
        // x 1920 so it creates child views to read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Rows without a statement_row_title view give null and mapNotNull drops them. What
        // remains is the operation names in the order they are shown.
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.statement_row_title)?.text?.toString() }
        assertEquals(listOf("CDB Pós", "CDB Pré"), titles)
    }
}
