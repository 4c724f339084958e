package pay

import android.os.Looper
import androidx.lifecycle.LiveData
import app.event.Event
import app.payment.mapper.mapBilletToPaymentModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.models.PayBilletRequest
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.BilletScanAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.RenneViaScanUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.billet.scan.RenneViaScanReducer
import payment.billet.scan.RenneViaScanUiState
import pix.generatekey.di.PixGenerateKeyServices
import rennevia.RenneViaAction
import rennevia.RenneViaConfirmationReducer
import rennevia.RenneViaConfirmationUseCase
import rennevia.UiState
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job 37: a scanned billet barcode, as the scan screen hands it on, is looked up and paid today from the balance. */
@RunWith(RobolectricTestRunner::class)
class BilletScanTest {
    private val server = BankServer()
    private val barcode = PayRoutes.barcodeOf("00190500954014481606906809350314337370000000100")!!
    private val account = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "123456")

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        PayRoutes.bills[barcode] = PayRoutes.Bill(barcode, "Escola Aurora", "12345678000195", 1.0, "2026-12-20")
        PayRoutes.balances["0001/123456"] = 50.0
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.bills.clear()
        PayRoutes.balances.clear()
        PayRoutes.payments.clear()
    }

    private fun <S : Any> settle(state: LiveData<Event<S>>, done: (S) -> Boolean): S {
        val seen = mutableListOf<S>()
        state.observeForever { seen += it.content }
        val until = System.currentTimeMillis() + 10_000
        while (seen.lastOrNull()?.let(done) != true && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return seen.last()
    }

    @Test
    fun scannedBilletIsFoundAndPaid() {
        val services = PixGenerateKeyServices(GlobalContext.get().get())
        val scan = RenneViaScanReducer(RenneViaScanUseCase(services))
        scan.dispatch(BilletScanAction.RenneViaScanAction(barcode))
        val found = settle(scan.state) { it.stateType != RenneViaScanUiState.LoadingState && it.stateType != null }
        assertEquals(RenneViaScanUiState.SuccessState, found.stateType)
        val payment = found.success!!.mapBilletToPaymentModel(account)
        assertEquals("Escola Aurora", payment.beneficiaryCompanyName)

        val confirm = RenneViaConfirmationReducer(RenneViaConfirmationUseCase(services))
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        confirm.dispatch(RenneViaAction.RenneViaConfirmationAction(PayBilletRequest(account.affiliate, account.branchCode,
            account.accountNumber, payment.barCode, payment.totalValue, today, payment.nsu)))
        val paid = settle(confirm.state) { it.stateType != UiState.Loading.INSTANCE && it.stateType != null }
        assertEquals(UiState.Success.INSTANCE, paid.stateType)
        assertEquals(49.0, PayRoutes.balances["0001/123456"]!!, 0.001)
    }
}
