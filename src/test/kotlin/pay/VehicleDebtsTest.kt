package pay

import android.widget.TextView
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
import testing.waitUntil
import java.lang.reflect.Proxy

/** Job 39's debts: a registered vehicle tapped on the vehicles screen shows its open debts and their total. */
@RunWith(RobolectricTestRunner::class)
class VehicleDebtsTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // The debts screen takes the app's navigator at construction; this test opens no other screen through it.
        loadKoinModules(module { single<IAppNavigator> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppNavigator::class.java)) { _, _, _ -> null } as IAppNavigator } })
        PreferencesManager.put("biometric_cpf_cnpj", "52998224725")
        PayRoutes.vehicles += PayRoutes.Vehicle(1, "52998224725", "ABC1D23", "12345678901", "Carro", "SP")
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

    @Test
    fun tappedVehicleShowsItsDebtsTotal() {
        val activity = Robolectric.buildActivity(MelterelActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_melterel) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
        waitUntil { screen()?.findViewById<RecyclerView>(R.id.recyclerview)?.findViewHolderForAdapterPosition(0) != null }
        screen()!!.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { screen()?.findViewById<TextView>(R.id.text_view_total_debts_value)?.text?.isNotEmpty() == true }
        assertEquals("150,00", screen()!!.findViewById<TextView>(R.id.text_view_total_debts_value).text.toString().substringAfter(' ').trim())
        assertEquals(2, screen()!!.findViewById<RecyclerView>(R.id.recycler_view_debts).adapter!!.itemCount)
    }
}
