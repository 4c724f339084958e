/*
 * Runs the vehicles area through its real screens in a Robolectric activity, backed by the local
 * stub bank server. Setup seeds one vehicle for the stored CPF and two open debts for its plate,
 * each debt a map of the server's field names, and teardown clears both so no test sees another's
 * data. Both helpers find the nav host's primary fragment, poll with waitUntil for the view each
 * step needs and sleep past the click debounce before every tap. The password check is answered by
 * handing a success token back to the activity as the started activity's result.
 */
package pay

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import org.robolectric.Shadows.shadowOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IAppNavigator
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.melterel.MelterelActivity
import br.com.dorvolio.ib.melterel.R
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
import testing.recordingNavigator
import app.form.formatAmount
import app.account2.AccountRepository
import androidx.test.core.app.ApplicationProvider
import br.com.dorvolio.ib.commons.models.AccountInfo
import java.math.BigDecimal
import testing.startWorkManager
import testing.waitUntil

/** The vehicles on their screens: a vehicle registered from the form after the password, a registered vehicle's open debts and their total, and the summary of debts chosen to be paid from the account. */
@RunWith(RobolectricTestRunner::class)
class VehicleScreensTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        // The screens take the app's navigator at construction; it hands out the password check's intent.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        PreferencesManager.put("biometric_cpf_cnpj", "52998224725")
        // One vehicle for the stored CPF, so the list screen shows exactly one row to tap.
        PayRoutes.vehicles += PayRoutes.Vehicle(1, "52998224725", "ABC1D23", "12345678901", "Carro", "SP")
        // Debts are keyed by plate; ids start at 1 and dependency codes at D0 by list index, so
        // 100.50 gets id 1 and D0, and 49.50 gets id 2 and D1.
        PayRoutes.vehicleDebts["ABC1D23"] = listOf("100.50" to "IPVA 2026", "49.50" to "Licenciamento").mapIndexed { i, (value, description) ->
            mapOf("id" to i + 1, "descricao" to description, "tipo" to 1, "valor" to value, "valorOriginal" to value, "valorMulta" to 0,
                "valorJuros" to 0, "valorDesconto" to 0, "obrigatorio" to false, "viaintegracao" to true, "data" to "2026-12-01",
                "vencimento" to "2026-12-30", "gateway" to 1, "tipoDebito" to 1, "codigoDependencia" to "D$i", "dependentes" to emptyList<String>(),
                "excludentes" to emptyList<String>(), "parcelas" to emptyList<Any>())
        }.toMutableList()
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.vehicles.clear()
        PayRoutes.vehicleDebts.clear()
    }

    /** Opens the vehicles screen and taps its one vehicle; gives the shown screen's view. */
    private fun tapTheVehicle(): () -> View? {
        val activity = Robolectric.buildActivity(MelterelActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_melterel) as NavHostFragment
        // A lambda rather than a value, because the shown fragment changes after navigation and
        // each call must look it up again; it is also what the helper returns.
        val screen = { host.childFragmentManager.primaryNavigationFragment?.view }
        waitUntil { screen()?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 1 }
        val vehicles = screen()!!.findViewById<RecyclerView>(R.id.recyclerview)
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would give null for position 0.
        vehicles.measure(0, 0); vehicles.layout(0, 0, 1080, 1920)
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        vehicles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return screen
    }

    @Test
    fun tappedVehicleShowsItsDebtsTotal() {
        val screen = tapTheVehicle()
        // The total is empty until the debts load, so the wait is on its text, not on the screen.
        waitUntil { screen()?.findViewById<TextView>(R.id.text_view_total_debts_value)?.text?.isNotEmpty() == true }
        // 100.50 + 49.50, as the app formats amounts.
        assertEquals(BigDecimal("150.00").formatAmount(), screen()!!.findViewById<TextView>(R.id.text_view_total_debts_value).text.toString())
        // Both debts are of one type: one header, then the two debts.
        assertEquals(3, screen()!!.findViewById<RecyclerView>(R.id.recycler_view_debts).adapter!!.itemCount)
    }

    @Test
    fun chosenDebtIsSummedUpForPaymentFromTheAccount() {
        // Seeds an available balance of 500.00 in the account repository before the activity is
        // built; the chosen 49.50 stays under it.
        AccountRepository.getInstance(ApplicationProvider.getApplicationContext()).accountInfo = AccountInfo(available = BigDecimal("500.00"))
        val screen = tapTheVehicle()
        // Three items are one type header and two debts, so position 2 is the second debt.
        waitUntil { screen()?.findViewById<RecyclerView>(R.id.recycler_view_debts)?.adapter?.itemCount == 3 }
        val debts = screen()!!.findViewById<RecyclerView>(R.id.recycler_view_debts)
        debts.measure(0, 0); debts.layout(0, 0, 1080, 1920)
        Thread.sleep(500)
        debts.findViewHolderForAdapterPosition(2)!!.itemView.performClick() // "Licenciamento", 49.50
        Thread.sleep(500)
        // Each following step waits for the next screen's button to exist before tapping it.
        screen()!!.findViewById<View>(R.id.button_choose_payment_method).performClick()
        waitUntil { screen()?.findViewById<View>(R.id.button_go_payment) != null }
        Thread.sleep(500)
        screen()!!.findViewById<View>(R.id.radio_debit).performClick()
        screen()!!.findViewById<View>(R.id.button_go_payment).performClick()
        waitUntil { screen()?.findViewById<View>(R.id.button_pay) != null }
        // Only the tapped debt is summed: 49.50, not the 150.00 total of both debts.
        assertEquals(BigDecimal("49.50").formatAmount(), screen()!!.findViewById<TextView>(R.id.text_view_value).text.toString())
    }

    /** Fills the new vehicle's form, lets [pickState] choose its state, then saves, confirms and answers the password: the vehicle the server took. */
    private fun registerVehicle(pickState: (AutoCompleteTextView) -> Unit): PayRoutes.Vehicle {
        // The vehicle from setup is removed, so the single() at the end sees only the one this
        // form saves.
        PayRoutes.vehicles.clear()
        val activity = Robolectric.buildActivity(MelterelActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_melterel) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        waitUntil { screen()?.findViewById<View>(R.id.button_add_vehicle)?.isShown == true }
        Thread.sleep(500)
        screen()!!.findViewById<View>(R.id.button_add_vehicle).performClick()
        // Waits until the state dropdown's adapter holds every state the routes serve, so
        // pickState can choose by position.
        waitUntil { screen()?.findViewById<AutoCompleteTextView>(R.id.edtState)?.adapter?.count == PayRoutes.states.size }
        screen()!!.findViewById<EditText>(R.id.text_input_plaque).setText("XYZ9A87")
        screen()!!.findViewById<EditText>(R.id.text_input_renavam).setText("98765432100")
        screen()!!.findViewById<EditText>(R.id.text_input_nickname).setText("Moto")
        pickState(screen()!!.findViewById(R.id.edtState))
        Thread.sleep(500)
        // The save control wraps a progress button from the commons module, and the click must
        // reach that inner view.
        screen()!!.findViewById<View>(R.id.buttonSaveVehicle).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        // Saving shows a confirmation dialog fragment in the nav host; single() fails if there is
        // none or more than one.
        waitUntil { host.childFragmentManager.fragments.any { it is DialogFragment } }
        Thread.sleep(500)
        host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        // Confirming starts the password check for a result, with the intent the recording
        // navigator hands out.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val password = shadowOf(activity).nextStartedActivityForResult
        // Answers the password check with request code 2 and a Success token result under
        // transaction_token_result.
        shadowOf(activity).receiveResult(password.intent, 2, Intent().putExtra("transaction_token_result", TransactionTokenResult.Success("1234")))
        // The server's list fills only when the registration request arrives, so this wait ends
        // the form's whole path.
        waitUntil { PayRoutes.vehicles.isNotEmpty() }
        return PayRoutes.vehicles.single()
    }

    @Test
    fun vehicleIsRegisteredFromTheForm() {
        // Position 1 of the unfiltered adapter, clicked with no parent view.
        val saved = registerVehicle { it.onItemClickListener.onItemClick(null, it, 1, 1) } // "RJ"
        assertEquals(listOf("52998224725", "XYZ9A87", "98765432100", "Moto", "RJ"), listOf(saved.cpf, saved.plaque, saved.renavam, saved.nickname, saved.uf))
    }

    @Test
    fun stateFromTheFilteredDropdownIsRegistered() {
        val saved = registerVehicle { state ->
            (state.adapter as android.widget.Filterable).filter.filter("R") // the dropdown keeps "RJ" alone
            waitUntil { state.adapter.count == 1 }
            // After filtering, RJ sits at position 0 of the filtered adapter, so the saved RJ
            // shows the click was read from the filtered list, not the unfiltered first state.
            state.onItemClickListener.onItemClick(null, state, 0, 0)
        }
        assertEquals("RJ", saved.uf)
    }
}
