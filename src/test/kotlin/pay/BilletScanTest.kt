/*
 * Tests paying a billet from a scanned barcode without a camera. setUp seeds a bill of 1.0 for the
 * barcode, a balance of 50.0 for 0001/123456, and that account as the current one. The test opens
 * the billet activity and waits for the scan screen. It then calls the screen's private
 * billetScanProcessor through reflection with the barcode, pays from the details screen and passes
 * the password and token step. It expects receipt R1, one payment on the barcode and a balance of
 * 49.0. tearDown clears the shared bills, balances and payments.
 */
package pay

import android.app.Application
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.investment.di.InvestmentModules
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.payment_billet.RenneViaActivity
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.RenneViaScanFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests
import testing.confirmWithPasswordAndToken
import testing.receiptNavigator
import testing.startWorkManager
import testing.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A billet barcode read on the scan screen (handed to it as its barcode processor does; no camera here) opens its details, and is paid today from the balance. */
@RunWith(RobolectricTestRunner::class)
class BilletScanTest {
    private val server = BankServer()
    /**
     * The !! fails while the class is being constructed if the stub cannot map the line to a
     * barcode.
     */
    private val barcode = PayRoutes.barcodeOf("00190500954014481606906809350314337370000000100")!!

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        // This module holds the billet screens' reducers, loaded as the application registers
        // them.
        loadKoinModules(InvestmentModules.investmentModule)
        // The due date is ten days from now at midnight: 10 × 86,400,000 ms.
        val due = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(Date(System.currentTimeMillis() + 10 * 86_400_000L))
        PayRoutes.bills[barcode] = PayRoutes.Bill(barcode, "Escola Aurora", "12345678000195", 1.0, due)
        PayRoutes.balances["0001/123456"] = 50.0
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "123456")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.bills.clear()
        PayRoutes.balances.clear()
        PayRoutes.payments.clear()
    }

    @Test
    fun scannedBilletIsPaidFromItsDetails() {
        val receipts = mutableListOf<Any?>()
        // The navigator records the receipt id that a same-day payment hands to it.
        loadKoinModules(module { single<IAppNavigator> { receiptNavigator(receipts) } })
        val activity = Robolectric.buildActivity(RenneViaActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_payment_billet) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        // The reflective call needs the scan fragment to be the current destination, so the test
        // waits until it is.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is RenneViaScanFragment }
        // The screen's LongBarcodeProcessor hands each long enough barcode to billetScanProcessor.
        RenneViaScanFragment::class.java.getDeclaredMethod("billetScanProcessor", String::class.java)
            .apply { isAccessible = true }.invoke(host.childFragmentManager.primaryNavigationFragment, barcode)
        // The payment button appears once the details screen has loaded the bill.
        waitUntil { screen()?.findViewById<View>(R.id.buttonBilletPayment) != null }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        // The pay control's inner button_progress is the view that takes the click.
        screen()!!.findViewById<View>(R.id.buttonBilletPayment).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { receipts.isNotEmpty() }
        assertEquals(listOf("R1"), receipts)
        assertEquals(barcode, PayRoutes.payments.single().barcode)
        // The 1.0 bill taken from the 50.0 balance leaves 49.0.
        assertEquals(49.0, PayRoutes.balances["0001/123456"]!!, 0.001)
    }
}
