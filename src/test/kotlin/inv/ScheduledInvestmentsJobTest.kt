/*
 * Checks that the scheduled investments list shows the account's schedules and that one is
 * cancelled through the whole confirmation flow. setUp clears the shared schedules and seeds 71
 * and 72 for account 12345 and 90 for account 99999. It also binds a recording navigator in Koin
 * in place of the app's own. The test taps the first row, confirms the dialog, passes the password
 * and token step, and waits for the stub routes to drop 71. Reading the routes' list afterwards
 * shows that only 71 was removed and that the other account's 90 was left alone.
 */
package inv

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.InvRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.confirmWithPasswordAndToken
import testing.waitUntil
import java.math.BigDecimal

/** The scheduled investments are listed, and one is cancelled after the password and the token. */
@RunWith(RobolectricTestRunner::class)
class ScheduledInvestmentsJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        InvRoutes.schedules.clear()
        // Schedule 71 is expected as the first row, the one the test cancels.
        InvRoutes.schedules += InvRoutes.Schedule("12345", 71, "2026-12-20T00:00:00", BigDecimal("300.00"), "CDB", "APLICACAO", 30)
        InvRoutes.schedules += InvRoutes.Schedule("12345", 72, "2026-12-22T00:00:00", BigDecimal("50.00"), "LCI", "RESGATE", 0)
        // This schedule belongs to another account, so the list must skip it and the cancel must
        // leave it.
        InvRoutes.schedules += InvRoutes.Schedule("99999", 90, "2026-12-22T00:00:00", BigDecimal("9.00"), "CDB", "APLICACAO", 1)
        InvRoutes.install(server)
        server.start()
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        AppNetworkForTests.start()
        // The navigator is bound as a single, so every screen built after this point receives the
        // recording one.
        loadKoinModules(listOf(module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun scheduleIsCancelled() {
        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java)
            .putExtras(Bundle().apply { putInt("startDestination", R.id.investmentScheduleFragment) })
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Exactly two rows means the other account's schedule was filtered out.
        waitUntil { list.adapter?.itemCount == 2 }
        // The list is laid out so that findViewHolderForAdapterPosition(0) finds a bound row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        // The dialog's yes button comes from the commons module's layout, not the investments one.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(br.com.dorvolio.ib.commons.R.id.button_yes).performClick()
        ShadowLooper.idleMainLooper()
        // The shared helper enters the password and the token on the screens that follow the
        // confirmation.
        confirmWithPasswordAndToken(activity)
        // The cancel reaches the stub server asynchronously, so the test polls the routes' list.
        waitUntil { InvRoutes.schedules.none { it.number == 71 } }
        // The schedules that remain keep the order they were seeded in.
        assertEquals(listOf(72, 90), InvRoutes.schedules.map { it.number })
    }
}
