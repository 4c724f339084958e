/*
 * Tests paying a billet from a typed line against the PayRoutes stub. setUp stores a bill of 1.0,
 * due in ten days, under the line's barcode. tearDown clears the shared bills, balances and
 * payments. The payment test gives account 0001/123456 a balance of 50.0 and binds a navigator
 * that records receipt ids. It then enters the line with submitTypedBilletLine, pays from the
 * details screen and expects receipt R1, one payment on the barcode and a balance of 49.0. The
 * refusal test skips the screens and drives the entry reducer directly through lookUp.
 */
package pay

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.investment.di.InvestmentModules
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.billet.RenneViaEntryReducer
import payment.billet.RenneViaEntryStates
import payment.billet.StateType
import pix.generatekey.di.PixGenerateKeyServices
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests
import testing.confirmWithPasswordAndToken
import testing.receiptNavigator
import testing.startWorkManager
import testing.submitTypedBilletLine
import testing.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A typed billet line, from the scan screen's "type it" button through the entry and details screens, is paid today from the balance; a line with a wrong check digit is refused. */
@RunWith(RobolectricTestRunner::class)
class BilletEntryTest {
    private val server = BankServer()
    /**
     * PayRoutes.barcodeOf turns this typed line into the barcode the stub stores bills under.
     */
    private val line = "00190500954014481606906809350314337370000000100"

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // Due in ten days, as the bank dates it.
        val due = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(Date(System.currentTimeMillis() + 10 * 86_400_000L))
        // The bill's amount of 1.0 is what the payment test expects to be taken off the 50.0
        // balance.
        PayRoutes.bills[PayRoutes.barcodeOf(line)!!] = PayRoutes.Bill(PayRoutes.barcodeOf(line)!!, "Escola Aurora", "12345678000195", 1.0, due)
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.bills.clear()
        PayRoutes.balances.clear()
        PayRoutes.payments.clear()
    }

    /**
     * Runs one typed line through the entry reducer without any screen. It returns the last state
     * once that state is neither null nor Loading, or whatever came last after ten seconds.
     */
    private fun lookUp(typed: String): RenneViaEntryStates {
        val reducer = RenneViaEntryReducer(RenneViaEntryHandler(PixGenerateKeyServices(GlobalContext.get().get())))
        val states = mutableListOf<RenneViaEntryStates>()
        // observeForever needs no lifecycle owner, and every emitted content is kept in order.
        reducer.state.observeForever { states += it.content }
        reducer.dispatch(BilletEntryAction.RenneViaEntryAction(typed))
        val until = System.currentTimeMillis() + 10_000
        // The loop ends when the latest state settles or the deadline passes. Each round idles the
        // main looper so that posted LiveData values and callbacks run.
        while (states.lastOrNull()?.stateType.let { it == null || it == StateType.Loading } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // This throws if the reducer emitted no state at all.
        return states.last()
    }

    @Test
    fun typedLineIsPaidFromTheDetailsScreen() {
        startWorkManager()
        // The balance is keyed as branch/account, matching the account set next.
        PayRoutes.balances["0001/123456"] = 50.0
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "123456")
        // The details screen hands a same-day payment's receipt id to the navigator.
        val receipts = mutableListOf<Any?>()
        loadKoinModules(module { single<IAppNavigator> { receiptNavigator(receipts) } })
        // The billet screens' reducers, as the application registers them.
        loadKoinModules(InvestmentModules.investmentModule)
        // The helper enters the line from the scan screen and returns the activity and its nav
        // host.
        val (activity, host) = submitTypedBilletLine(line)
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        waitUntil { screen()?.findViewById<View>(R.id.buttonBilletPayment) != null }
        // The wait clears the click debounce before the payment button is pressed.
        Thread.sleep(500)
        // The pay control's inner button_progress is the view that takes the click.
        screen()!!.findViewById<View>(R.id.buttonBilletPayment).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { receipts.isNotEmpty() }
        assertEquals(listOf("R1"), receipts)
        assertEquals(PayRoutes.barcodeOf(line), PayRoutes.payments.single().barcode)
        // 50.0 − 1.0 = 49.0, compared within 0.001 because the values are doubles.
        assertEquals(49.0, PayRoutes.balances["0001/123456"]!!, 0.001)
    }

    @Test
    fun lineWithAWrongCheckDigitIsRefused() {
        // Only the character at index 9 is replaced with 6, which must make the line fail its
        // check.
        val refused = lookUp(line.replaceRange(9, 10, "6"))
        assertEquals(StateType.Error, refused.stateType)
        // The message must match the app's Portuguese text exactly.
        assertEquals("Código de barras inválido ou boleto não encontrado", refused.description)
    }
}
