package serv

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.valrovia.QualaTiaActivity
import br.com.dorvolio.ib.valrovia.R
import br.com.dorvolio.ib.valrovia.operations.OperationsFlow
import br.com.dorvolio.ib.valrovia.operations.OperationsState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.ServRoutes
import testing.recordingNavigator
import testing.visibleTexts
import testing.waitUntil
import java.math.BigDecimal

/** The client's loans are listed, and a tapped loan shows its installments. */
@RunWith(RobolectricTestRunner::class)
class LoanContractTest {
    private val server = BankServer()
    private lateinit var flow: OperationsFlow

    @Before
    fun setUp() {
        flow = OperationsFlow(BankHost.start(server, QualaTiaActivity.qualaTiaModule, module { single<IAppNavigator> { recordingNavigator() } }).get())
        // The route's loan list is static, so it is cleared before the single loan is added;
        // otherwise loans from earlier cases would show.
        ServRoutes.loans.clear()
        ServRoutes.loans += ServRoutes.Loan("OP-1", List(12) { BigDecimal("250.00") }, 3, "PR-5531", "2026-01-15")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun loansAreListed() = runBlocking {
        flow.loadOperations()
        // After loadOperations returns, the last replayed state must be SuccessState, because any
        // other state fails the cast.
        val loans = (flow.sharedFlow.replayCache.last().content as OperationsState.SuccessState).operations
        assertEquals(listOf("OP-1"), loans.map { it.operacao })
        assertEquals(12, loans.single().quantidadeParcelas)
    }

    @Test
    fun aTappedLoanShowsItsInstallments() {
        val activity = Robolectric.buildActivity(QualaTiaActivity::class.java).setup().get()
        val menu = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The menu shows two entries, and the one whose visible texts include "Operações" is
        // picked rather than a fixed position.
        waitUntil { menu.childCount == 2 }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        (0 until 2).map { menu.getChildAt(it) }.single { visibleTexts(it).contains("Operações") }.performClick()
        // A RecyclerView other than the menu's means the loan list has replaced it, and its one
        // row matches the one loan.
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.let { it !== menu && it.childCount == 1 } == true }
        Thread.sleep(500)
        // The tap goes to the row's card view, not to the row itself.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.card).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_detail)?.childCount ?: 0 > 0 }
        val first = visibleTexts(activity.findViewById<RecyclerView>(R.id.recycler_view_detail).getChildAt(0))
        assertTrue(first.toString(), first.containsAll(listOf("1", "15/02/2026", "PAGA"))) // the first installment, paid
    }
}
