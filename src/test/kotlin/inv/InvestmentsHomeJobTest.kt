/*
 * Checks the net total on the investments home and the eye toggle that hides it. setUp seeds three
 * positions in the shared stub routes, two of account 12345 and one of 99999, and signs in as
 * 12345. It also starts WorkManager and loads the app's Koin module, which the screen needs. The
 * expected 1485.0 is each 12345 position's first amount less its second (1000 − 15 + 500 − 0). The
 * LCI's third amount of 100 is not taken off, and account 99999's 7.00 is not counted.
 */
package inv

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.form.formatSignedCurrency
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.InvRoutes
import testing.AppNetworkForTests
import testing.startWorkManager
import testing.waitUntil
import java.math.BigDecimal

/** The investments home shows the net total of the account's positions. */
@RunWith(RobolectricTestRunner::class)
class InvestmentsHomeJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        InvRoutes.positions.clear()
        // The CDB's 15.00 second amount is subtracted from its 1000.00 in the expected total.
        InvRoutes.positions += InvRoutes.Position("12345", "CDB", BigDecimal("1000.00"), BigDecimal("15.00"), BigDecimal.ZERO)
        // The LCI's 100.00 third amount does not lower the expected total.
        InvRoutes.positions += InvRoutes.Position("12345", "LCI", BigDecimal("500.00"), BigDecimal.ZERO, BigDecimal("100.00"))
        // This position belongs to another account, so the home must leave it out of the sum.
        InvRoutes.positions += InvRoutes.Position("99999", "CDB", BigDecimal("7.00"), BigDecimal.ZERO, BigDecimal.ZERO)
        InvRoutes.install(server)
        server.start()
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext<Application>()).accountInfo =
            AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        AppNetworkForTests.start()
        startWorkManager() // the eye's analytics event schedules its sync
        loadKoinModules(app.di4.appModule) // as CustomApplication loads it (the balance view model)
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun homeShowsNetTotalOfTheAccount() {
        // The activity is started with no start destination, so it opens on the home screen.
        val activity = Robolectric.buildActivity(InvestmentsActivity::class.java).setup().get()
        val total = activity.findViewById<TextView>(R.id.text_view_value_investiments)
        // The total text stays empty until the positions arrive, so its first non-empty value is
        // the total.
        waitUntil { total.text.isNotEmpty() }
        // The expected text comes from the app's own formatter, so the assertion compares the
        // amount and not the currency formatting.
        assertEquals(formatSignedCurrency(1485.0), total.text.toString())
        val eye = activity.findViewById<View>(R.id.image_eye_value_investments)
        eye.performClick(); eye.performClick() // the first tap shows the balance, the next masks it
        // The masked state keeps the value's space in the layout (INVISIBLE, not GONE) and shows
        // the hide placeholder in its place.
        assertEquals(View.INVISIBLE, total.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.investiment_value_hide).visibility)
    }
}
