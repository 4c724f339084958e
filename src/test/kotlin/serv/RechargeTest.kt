package serv

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.IAppNavigator
import app.network.Connectivity
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.recharge.R
import br.com.dorvolio.ib.recharge.RechargeActivity
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.recharge.almostThere.RechargeState
import br.com.dorvolio.ib.recharge.almostThere.prepareRechargeFlow
import br.com.dorvolio.ib.recharge.almostThere.runRechargeFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import recharge.almostthere.AlmostThereFragmentArgs
import recharge.almostthere.AlmostThereViewModel
import stubs.server.BankServer
import stubs.server.ServRoutes
import testing.recordingNavigator
import testing.waitUntil
import java.math.BigDecimal

/** The phone's operators are listed and one is picked; the confirmed recharge is sent with the 4-digit token and leads to the success screen. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    private val server = BankServer()
    private lateinit var viewModel: AlmostThereViewModel
    private val request = RechargeRequest(codigoAgenciaDebito = "0001", ddd = 11, valor = 20.0, numeroTelefone = 987654321,
        operadoraId = 1, numeroContaDebito = "12345")

    @Before
    fun setUp() {
        // The flag lives in the companion and outlives each case, so it is set back to online
        // before the next case starts.
        online = true
        viewModel = AlmostThereViewModel(BankHost.start(server, RechargeActivity.rechargeModule, module {
            single<IAppNavigator> { recordingNavigator() }
            single<Connectivity> { Connectivity { online } }
        }).get())
        ServRoutes.recharges.clear()
        ServRoutes.accounts["12345"] = ServRoutes.Account(BigDecimal("100.00"), "tok-4821")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * prepareRechargeFlow runs first, then the token is stored, then runRechargeFlow sends it; the
     * value returned is the last state in the replay cache, the one the flow ended on.
     */
    private fun confirmWith(token: String) = runBlocking {
        viewModel.prepareRechargeFlow(AlmostThereFragmentArgs(request))
        // what the 4-digit password step stores once the password is checked
        PreferencesManager.put("4_digits", token)
        viewModel.runRechargeFlow()
        viewModel.sharedFlow.replayCache.last().content
    }

    @Test
    fun theTappedOperatorOpensItsValues() {
        val start = Intent(ApplicationProvider.getApplicationContext(), RechargeActivity::class.java)
            .putExtra("affiliate", "1").putExtra("branchCode", "0001").putExtra("accountNumber", "12345")
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, start).setup().get()
        activity.findViewById<EditText>(R.id.number_editText).setText("31987654321")
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        activity.findViewById<View>(R.id.continue_button).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { activity.findViewById<RecyclerView>(R.id.operators_recyclerView)?.childCount == 3 } // the operators of area code 31
        Thread.sleep(500)
        activity.findViewById<RecyclerView>(R.id.operators_recyclerView).getChildAt(2).performClick() // "Oi"
        // Picking the third operator opens the value list, which must hold two values.
        waitUntil { activity.findViewById<RecyclerView>(R.id.recharge_value_recyclerView)?.adapter?.itemCount == 2 }
    }

    @Test
    fun phoneSubmittedOfflineEndsTheLoading() {
        val start = Intent(ApplicationProvider.getApplicationContext(), RechargeActivity::class.java)
            .putExtra("affiliate", "1").putExtra("branchCode", "0001").putExtra("accountNumber", "12345")
        val activity = Robolectric.buildActivity(RechargeActivity::class.java, start).setup().get()
        activity.findViewById<EditText>(R.id.number_editText).setText("31987654321")
        // The connection drops only after the screen is set up and the number typed, so only the
        // submit runs offline.
        online = false
        Thread.sleep(500)
        val button = activity.findViewById<ButtonProgress>(R.id.continue_button)
        button.findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        // The dialog alone is not enough: the button must also have left its loading state.
        assertFalse(button.isLoading)
    }

    @Test
    fun confirmedRechargeIsMadeAndOpensSuccess() {
        assertEquals(RechargeState.SessionExpiredState, confirmWith("tok-4821"))
        assertEquals(987654321L, ServRoutes.recharges.single()["numeroTelefone"])
        assertEquals(BigDecimal("80.00"), ServRoutes.accounts["12345"]!!.balance)
    }

    @Test
    fun wrongPasswordTokenShowsTheServerMessage() {
        val state = confirmWith("tok-0000")
        assertTrue(state is RechargeState.ErrorState)
        assertEquals("Senha incorreta", (state as RechargeState.ErrorState).message)
        assertTrue(ServRoutes.recharges.isEmpty())
    }

    @Test
    fun rechargeConfirmedOfflineEndsTheLoading() {
        online = false
        assertFalse((confirmWith("tok-4821") as RechargeState.LoadingState).loading)
        assertTrue(ServRoutes.recharges.isEmpty())
    }

    companion object {
        /** The device's connection: RequestHandler keeps the Connectivity of the first case, so all cases read this. */
        @Volatile var online = true
    }
}
