/*
 * Drives RechargeStateHolder through the emit functions of the recharge value screen, then reads
 * its request, its phone text, its value list and the replay cache of its shared flow.
 */
package serv

import app.recharge.RechargeStateHolder
import app.recharge.RechargeValueFragmentArgs
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.models.RechargeValue
import br.com.dorvolio.ib.recharge.rechargeValue.RechargeValueState
import br.com.dorvolio.ib.recharge.rechargeValue.emitLoadingState
import br.com.dorvolio.ib.recharge.rechargeValue.emitRechargeAmount
import br.com.dorvolio.ib.recharge.rechargeValue.emitRechargeOperator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recharge value screen's rules: the request is taken once, the chosen amount lands in it. */
@RunWith(RobolectricTestRunner::class)
class RechargeValueRulesTest {

    /**
     * Every amount field of the value is filled with the same number, so valorMaximo can stand for
     * the value in assertions.
     */
    private fun value(amount: Double) = RechargeValue(amount, 30, 0.0, amount, amount, "R$ $amount", "")

    @Test
    fun operatorArgsAreTakenOnceAndTheChosenAmountGoesIntoTheRequest() = runBlocking {
        val holder = RechargeStateHolder()
        val first = RechargeRequest(ddd = 11, numeroTelefone = 987654321, operadoraId = 1, cedente = "Claro")
        holder.emitRechargeOperator(RechargeValueFragmentArgs(first, arrayOf(value(15.0), value(20.0))))
        // These second args, with area code 21 and a single value, are ignored: the request, the
        // phone text and the values still come from the first args.
        holder.emitRechargeOperator(RechargeValueFragmentArgs(first.copy(ddd = 21), arrayOf(value(50.0))))

        assertEquals(11, holder.getRequest().ddd)
        // The phone text is built from area code 11 and the number 987654321 as "(11) 9
        // 8765-4321".
        assertEquals("(11) 9 8765-4321", holder.phoneNumber)
        assertEquals(listOf(15.0, 20.0), holder.rechargeValues.map { it.valorMaximo })

        holder.emitRechargeAmount(20.0)
        assertEquals(20.0, holder.getRequest().valor, 0.0)
        assertTrue(holder.sharedFlow.replayCache.last().content is RechargeValueState.StartedState)
    }

    @Test
    fun anAmountChosenBeforeAnyRequestIsDropped() = runBlocking {
        val holder = RechargeStateHolder()
        holder.emitRechargeAmount(30.0)
        // With no request yet, getRequest still returns a request whose valor stays 0.0, so the
        // amount of 30.0 goes nowhere.
        assertNull(holder.request)
        assertEquals(0.0, holder.getRequest().valor, 0.0)
    }

    @Test
    fun confirmingEmitsLoadingAroundTheLoadedState() = runBlocking {
        val holder = RechargeStateHolder()
        holder.emitLoadingState()
        val states = holder.sharedFlow.replayCache.map { it.content }
        // The loaded state comes first and a disabled ResultState second, and both stay in the
        // replay cache.
        assertEquals(RechargeValueState.LoadedState.instance, states[0])
        assertEquals(false, (states[1] as RechargeValueState.ResultState).enabled)
    }
}
