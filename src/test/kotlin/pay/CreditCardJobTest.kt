package pay

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.models.VehicleModel
import br.com.dorvolio.ib.credit_card.CreditCardActivity
import br.com.dorvolio.ib.credit_card.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer
import stubs.server.PayRoutes
import testing.AppNetworkForTests
import java.lang.reflect.Proxy
import java.math.BigDecimal

/** Job 40: the credit-card payment screen lists the client's saved cards for the vehicle debts it was opened with. */
@RunWith(RobolectricTestRunner::class)
class CreditCardJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // The screens take the app's navigator at construction; this test opens no other screen through it.
        loadKoinModules(module { single<IAppNavigator> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAppNavigator::class.java)) { _, _, _ -> null } as IAppNavigator } })
        // A card as the save endpoint keeps it.
        PayRoutes.cards["card1"] = JsonObject().apply {
            mapOf("idCartao" to "card1", "ultimos4Digitos" to "1111", "mesExpiracao" to "12", "anoExpiracao" to "30", "marca" to "visa",
                "nomeTitular" to "ANA LIMA", "customerId" to "52998224725", "numeroToken" to "4111111111111111", "dataUltimoUso" to "2026-12-01T10:00:00",
                "dataCriacao" to "2026-12-01T10:00:00", "dataAlteracao" to "2026-12-01T10:00:00", "status" to "ATIVO", "emailCliente" to "ana@exemplo.com",
                "numeroTelefone" to "11999990000", "enderecoRua" to "Rua A", "enderecoNumero" to "1", "enderecoDistrito" to "Centro",
                "enderecoCidade" to "São Paulo", "enderecoEstado" to "SP", "enderecoCodigoPostal" to "01001000").forEach { (k, v) -> addProperty(k, v) }
        }
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        PayRoutes.cards.clear()
    }

    @Test
    fun savedCardsAreListedForTheDebts() {
        val debt = GalleZaModel(id = 1, type = 1, value = BigDecimal("300.00"), originalValue = BigDecimal("300.00"), fineValue = BigDecimal.ZERO,
            taxValue = BigDecimal.ZERO, discountValue = BigDecimal.ZERO, mandatory = true, viaIntegration = true, date = "2026-12-01",
            dueDate = "2026-12-30", gateway = 1, debitType = 1, dependencyCode = "",
            installments = listOf(InstallmentsModel(1, BigDecimal("300.00")), InstallmentsModel(3, BigDecimal("105.00"))))
        val debts = VehicleDetailModel(status = true, debts = listOf(debt), vehicle = VehicleModel("ABC1D23", "12345678901", "", "", "", "", "", "SP"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreditCardActivity::class.java).putExtra("debts", debts)
        val activity = Robolectric.buildActivity(CreditCardActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)
        val until = System.currentTimeMillis() + 10_000
        while (list.adapter == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
