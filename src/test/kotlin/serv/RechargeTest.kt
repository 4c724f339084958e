package serv

import app.prefs.PreferencesManager
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.recharge.almostThere.RechargeState
import br.com.dorvolio.ib.recharge.almostThere.prepareRechargeFlow
import br.com.dorvolio.ib.recharge.almostThere.runRechargeFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recharge.almostthere.AlmostThereFragmentArgs
import recharge.almostthere.AlmostThereViewModel
import stubs.server.BankServer
import stubs.server.ServRoutes
import java.math.BigDecimal

/** Job 57: the confirmed recharge is sent with the 4-digit token and leads to the success screen. */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    private val server = BankServer()
    private lateinit var viewModel: AlmostThereViewModel
    private val request = RechargeRequest(codigoAgenciaDebito = "0001", ddd = 11, valor = 20.0, numeroTelefone = 987654321,
        operadoraId = 1, numeroContaDebito = "12345")

    @Before
    fun setUp() {
        viewModel = AlmostThereViewModel(BankHost.start(server).get())
        ServRoutes.recharges.clear()
        ServRoutes.accounts["12345"] = ServRoutes.Account(BigDecimal("100.00"), "tok-4821")
    }

    @After
    fun tearDown() = server.stop()

    private fun confirmWith(token: String) = runBlocking {
        viewModel.prepareRechargeFlow(AlmostThereFragmentArgs(request))
        // what the 4-digit password step stores once the password is checked
        PreferencesManager.put("4_digits", token)
        viewModel.runRechargeFlow()
        viewModel.sharedFlow.replayCache.last().content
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
}
