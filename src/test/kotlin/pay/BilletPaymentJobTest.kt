package pay

import androidx.lifecycle.Observer
import app.event.Event
import br.com.dorvolio.ib.commons.models.PayBilletRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.util.SparseArray
import app.scan.LongBarcodeProcessor
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.BilletScanAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.RenneViaScanUseCase
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import payment.billet.scan.RenneViaScanReducer
import payment.billet.scan.RenneViaScanUiState
import payment.billet.RenneViaEntryReducer
import payment.billet.RenneViaEntryStates
import payment.billet.StateType
import pix.generatekey.di.PixGenerateKeyServices
import rennevia.RenneViaAction
import rennevia.RenneViaConfirmationReducer
import rennevia.RenneViaConfirmationStates
import rennevia.RenneViaConfirmationUseCase
import rennevia.UiState
import stubs.server.BankServer
import stubs.server.PayRoutes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 37/38: a billet is looked up by its typed line (check digits and all) and paid from the balance, through the app's Services. */
@RunWith(RobolectricTestRunner::class)
class BilletPaymentJobTest {
    private val server = BankServer()
    private val barcode = "00193373700000001000500940144816060680935031"
    private val line = "00190500954014481606906809350314337370000000100"

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        PayRoutes.bills[barcode] = PayRoutes.Bill(barcode, "Energia SA", "11222333000181", 1.0, "2030-01-01T00:00:00")
        PayRoutes.balances["0001/12345"] = 10.0
        services = AppServices.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private lateinit var services: Services

    private fun services(): PixGenerateKeyServices = PixGenerateKeyServices(services)

    private fun <S> await(live: androidx.lifecycle.LiveData<Event<S>>, done: (S) -> Boolean): S {
        var last: S? = null
        val observer = Observer<Event<S>> { last = it.content }
        live.observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && last.let { it == null || !done(it) }) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        live.removeObserver(observer)
        return last!!
    }

    @Test
    fun typedLineFindsTheBilletAndPayingDebitsTheBalance() {
        val entry = RenneViaEntryReducer(RenneViaEntryHandler(services()))
        entry.dispatch(BilletEntryAction.RenneViaEntryAction(line))
        val found = await(entry.state) { it.stateType != StateType.Loading }
        assertEquals(StateType.Success, found.stateType)
        assertEquals(barcode, found.success!!.barCode)

        val pay = RenneViaConfirmationReducer(RenneViaConfirmationUseCase(services()))
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        pay.dispatch(RenneViaAction.RenneViaConfirmationAction(PayBilletRequest("1", "0001", "12345", barcode, 1.0, today, found.success!!.nsu)))
        val paid = await(pay.state) { it.stateType != UiState.Loading.INSTANCE }
        assertEquals(UiState.Success.INSTANCE, paid.stateType)
        assertEquals(9.0, PayRoutes.balances["0001/12345"]!!, 0.001)
    }

    @Test
    fun aWrongCheckDigitIsRefusedWithTheServerMessage() {
        val entry = RenneViaEntryReducer(RenneViaEntryHandler(services()))
        entry.dispatch(BilletEntryAction.RenneViaEntryAction(line.replaceRange(9, 10, "6")))
        val refused = await(entry.state) { it.stateType != StateType.Loading }
        assertEquals(StateType.Error, refused.stateType)
        assertEquals("Código de barras inválido ou boleto não encontrado", refused.description)
    }

    @Test
    fun aScannedBarcodeIsReadIntoTheBillet() {
        val scan = RenneViaScanReducer(RenneViaScanUseCase(services()))
        // The camera is a device: a frame with one detected barcode is handed to the app's processor.
        val processor = LongBarcodeProcessor { code -> scan.dispatch(BilletScanAction.RenneViaScanAction(code)) }
        val frame = SparseArray<Barcode>().apply { put(0, Barcode().apply { displayValue = barcode }) }
        processor.receiveDetections(Detector.Detections(frame, Frame.Metadata(), true))
        val found = await(scan.state) { it.stateType != RenneViaScanUiState.LoadingState }
        assertEquals(RenneViaScanUiState.SuccessState, found.stateType)
        assertEquals("Energia SA", found.success!!.beneficiaryTradingName)
    }
}
