/*
 * Drives the vehicle registration view model and the vehicles flow directly, with no screen,
 * against a local stub bank server. Each test installs the pay routes on a fresh server, starts it
 * and the test network, loads the limits Koin module and stores the client's CPF before the view
 * model is built from Koin. After each job is joined, its result is read from the last entry of
 * the view model's shared flow replay cache, so each assertion sees the state that call produced.
 * Teardown stops the network and server and empties the routes' vehicle list, which would
 * otherwise carry into the next test.
 */
package pay

import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest
import br.com.dorvolio.ib.melterel.ui.registration.LanralorReasonState
import app.prefs.PreferencesManager
import app.vehicles.ResultFlow
import ccb.viewmodel.CcbViewModel
import ib.PixLimitsModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests

/** The vehicles: the states offered, a wrong plate refused, a vehicle registered and listed, through the vehicles module. */
@RunWith(RobolectricTestRunner::class)
class VehicleJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(PixLimitsModule.pixLimitsModule)
        // The client's CPF, as the login stores it.
        PreferencesManager.put("biometric_cpf_cnpj", "52998224725")
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.vehicles.clear()
    }

    /**
     * Reads the newest emitted state; it throws if nothing has been emitted yet, so it is only
     * called after a joined job.
     */
    private fun last(viewModel: CcbViewModel) = viewModel.sharedFlow.replayCache.last().content

    @Test
    fun vehicleIsRegisteredInAServedState() = runBlocking {
        val registration = CcbViewModel(GlobalContext.get().get())
        registration.loadStates().join()
        assertEquals(PayRoutes.states, (last(registration) as LanralorReasonState.FilterClickListener).list)

        val car = VehicleRegisterModelRequest(cpf = "52998224725", plaque = "ABC1D23", renavam = "12345678901", nickname = "Carro", uf = "SP")
        // A short hyphenated plate must come back as an error event, and the later listing of only
        // ABC1D23 shows that it reached no stored vehicle.
        registration.sendVehicleRegisterParameters(car.copy(plaque = "AB-12")).join()
        assertEquals("Placa inválida", (last(registration) as LanralorReasonState.ErrorEvent).errorMessage)
        registration.sendVehicleRegisterParameters(car).join()
        assertTrue(last(registration) is LanralorReasonState.FilterViewHolder)
        var listed = emptyList<String>()
        // The listing callback writes the plates into a local list; the second callback ignores
        // failure, so a failed load leaves the list empty and the assertion fails.
        GlobalContext.get().get<ResultFlow>().loadVehicles({ vehicles -> listed = vehicles.map { it.plaque } }, {})
        assertEquals(listOf("ABC1D23"), listed)
    }
}
