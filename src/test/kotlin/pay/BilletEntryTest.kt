package pay

import android.os.Looper
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.billet.RenneViaEntryReducer
import payment.billet.RenneViaEntryStates
import payment.billet.StateType
import pix.generatekey.di.PixGenerateKeyServices
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests

/** Job 38's lookup: a typed billet line through the entry screen's reducer and the app's Services. */
@RunWith(RobolectricTestRunner::class)
class BilletEntryTest {
    private val server = BankServer()
    private val line = "00190500954014481606906809350314337370000000100"

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        PayRoutes.bills[PayRoutes.barcodeOf(line)!!] = PayRoutes.Bill(PayRoutes.barcodeOf(line)!!, "Escola Aurora", "12345678000195", 1.0, "2026-12-20")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.bills.clear()
    }

    private fun lookUp(typed: String): RenneViaEntryStates {
        val reducer = RenneViaEntryReducer(RenneViaEntryHandler(PixGenerateKeyServices(GlobalContext.get().get())))
        val states = mutableListOf<RenneViaEntryStates>()
        reducer.state.observeForever { states += it.content }
        reducer.dispatch(BilletEntryAction.RenneViaEntryAction(typed))
        val until = System.currentTimeMillis() + 10_000
        while (states.lastOrNull()?.stateType.let { it == null || it == StateType.Loading } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return states.last()
    }

    @Test
    fun typedLineFindsTheBillet() {
        val found = lookUp(line)
        assertEquals(StateType.Success, found.stateType)
        assertEquals("Escola Aurora", found.success!!.beneficiaryCompanyName)
        assertEquals(PayRoutes.barcodeOf(line), found.success!!.barCode)
    }

    @Test
    fun lineWithAWrongCheckDigitIsRefused() {
        val refused = lookUp(line.replaceRange(9, 10, "6"))
        assertEquals(StateType.Error, refused.stateType)
        assertEquals("Código de barras inválido ou boleto não encontrado", refused.description)
    }
}
