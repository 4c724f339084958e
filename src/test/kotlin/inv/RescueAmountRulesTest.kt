/*
 * Tests the amount rules of the redemption screen. openAmountScreen seeds one CDB position of
 * 1000.00 for account 12345 and loads it through TorneMexPresenter and TorneMexLoader. It then
 * passes the loaded item as the myInvestment extra of an activity opened on the amount screen. The
 * first test types raw cent digits and checks the field's error and the continue button. The
 * second enters the whole balance, presses continue and reads the fragment view model's shared
 * flow for the simulated operation type. Each test calls openAmountScreen itself, and tearDown
 * clears the shared positions.
 */
package inv

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.tornemex.TorneMexPresenter
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.commons.R as CommonsR
import br.com.dorvolio.ib.investments.InvestmentsActivity
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.rescue.amount.RescueAmountFragment
import br.com.dorvolio.ib.investments.rescue.amount.RescueAmountState
import br.com.dorvolio.ib.investments.torneMex.TorneMexLoader
import br.com.dorvolio.ib.investments.torneMex.TorneMexState
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.InvRoutes
import testing.AppNetworkForTests
import java.math.BigDecimal

/** The redemption's amount screen: an amount under R$ 100 or over the redeemable balance is refused before any simulation. */
@RunWith(RobolectricTestRunner::class)
class RescueAmountRulesTest {
    private val server = BankServer()

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        // Positions live in a shared object, so leftovers here would carry over into later tests.
        InvRoutes.positions.clear()
    }

    /** Opens the amount screen on a CDB position of R$ 1.000,00, none of it blocked. */
    private fun openAmountScreen(): InvestmentsActivity {
        // The list is cleared again here because this class has no @Before that does it.
        InvRoutes.positions.clear()
        InvRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        val account = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345")
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = account
        // The 1000.00 is the balance the typed amounts are checked against. The zero third amount
        // matches the doc comment's "none of it blocked".
        InvRoutes.positions += InvRoutes.Position("12345", "CDB 360", BigDecimal("1000.00"), BigDecimal("30.00"), BigDecimal.ZERO, "E00001")
        // The presenter's first argument is taken from the application's Koin graph, resolved by
        // its expected type.
        val list = TorneMexPresenter(GlobalContext.get().get(), account)
        // runBlocking waits for the load to finish, so its state is in the replay cache before the
        // activity is built.
        runBlocking { TorneMexLoader(list, true).load() }
        // The last replayed state must be a Success with exactly one item; otherwise the cast or
        // single() throws and the test fails here.
        val position = (list.sharedFlow.replayCache.last().content as TorneMexState.Success).listTorneMex.single()

        val start = Intent(ApplicationProvider.getApplicationContext(), InvestmentsActivity::class.java).putExtras(Bundle().apply {
            putInt("startDestination", R.id.rascueAmountFragment)
            // The loaded position goes in as a Parcelable argument for the amount screen.
            putParcelable("myInvestment", position)
        })
        return Robolectric.buildActivity(InvestmentsActivity::class.java, start).setup().get()
    }

    @Test
    fun amountMustBeAtLeastTheMinimumAndWithinTheBalance() {
        val activity = openAmountScreen()
        val input = activity.findViewById<TextInputEditText>(R.id.edit_rescue_value)
        val layout = activity.findViewById<TextInputLayout>(R.id.textInputLRescue)
        // The continue control is a compound view, and its inner button_progress is the part that
        // is enabled or disabled.
        val button = activity.findViewById<View>(R.id.button_continue).findViewById<View>(CommonsR.id.button_progress)
        // The field reads digits as cents, so "5000" is R$ 50,00. Idling the main looper lets the
        // text change run its validation before the asserts.
        fun type(cents: String) { input.setText(cents); ShadowLooper.idleMainLooper() }

        type("5000") // R$ 50,00
        // R$ 50,00 is below the R$ 100 minimum.
        assertEquals(activity.getString(R.string.minimum_value_rescue_II), layout.error)
        assertFalse(button.isEnabled)
        type("120000") // R$ 1.200,00
        // R$ 1.200,00 is more than the 1.000,00 balance.
        assertEquals(activity.getString(R.string.value_greater_balance), layout.error)
        assertFalse(button.isEnabled)
        type("40000") // R$ 400,00
        // R$ 400,00 lies between the minimum and the balance, so the error clears and the button
        // is enabled.
        assertNull(layout.error)
        assertTrue(button.isEnabled)
    }

    /** The whole balance typed in is simulated as a total rescue ("T"), though the field's 1000.00 and the balance's 1000.0 differ in scale. */
    @Test
    fun wholeBalanceIsSimulatedAsATotalRescue() {
        val activity = openAmountScreen()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_investments) as NavHostFragment
        // The view model is taken from the nav host's current fragment so the test can watch its
        // states directly.
        val model = (host.childFragmentManager.primaryNavigationFragment as RescueAmountFragment).viewModel
        activity.findViewById<TextInputEditText>(R.id.edit_rescue_value).setText("100000") // R$ 1.000,00
        ShadowLooper.idleMainLooper()
        // The wait clears the app's click debounce, which lets one click through every 475 ms, so
        // the press is not dropped.
        Thread.sleep(500)
        activity.findViewById<View>(R.id.button_continue).findViewById<View>(CommonsR.id.button_progress).performClick()
        // read before the looper runs: the confirm screen that follows stops this one, which clears its states
        val simulated = runBlocking { withTimeout(6_000) { model.sharedFlow.first { it.content is RescueAmountState.SuccessState } } }
        // Typing exactly the whole balance must produce the total-rescue type T, not a partial
        // one.
        assertEquals("T", (simulated.content as RescueAmountState.SuccessState).typeOperation)
    }
}
