/*
 * Tests the credit-card flow against PayRoutes, with ProfRoutes added for the address lookup.
 * setUp seeds one saved card, card1, in the shape the save endpoint stores it, and binds a
 * recording navigator before any screen is built. tearDown clears the shared cards and card
 * payments. openWithDebts starts the activity with one vehicle debt of 300.00 that offers 1 x
 * 300.00 or 3 x 105.00. The tests pay with the saved card after a CVV dialog, open with no debts,
 * save a new card from the form and delete the saved card. Paying, saving and deleting each go
 * through the password and token step.
 */
package pay

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import stubs.server.BankServer
import stubs.server.PayRoutes
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.startWorkManager
import testing.confirmWithPasswordAndToken
import testing.waitUntil
import java.math.BigDecimal

/** The credit-card payment screen lists the client's saved cards for the vehicle debts it was opened with, the chosen card pays them, a new card is saved from the form and listed, and a saved card is deleted, each after the password and the token. */
@RunWith(RobolectricTestRunner::class)
class CreditCardJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        PayRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // The screens take the app's navigator at construction; it hands out the password check's intent.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
        // A card as the save endpoint keeps it.
        PayRoutes.cards["card1"] = JsonObject().apply {
            // Each pair of the map becomes one string property of the card's JSON object.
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
        PayRoutes.cardPayments.clear()
    }

    private fun openWithDebts(): CreditCardActivity {
        // The debt has no fine, tax or discount. Its two plans are 1 x 300.00 and 3 x 105.00, and
        // the second totals 315.00.
        val debt = GalleZaModel(id = 1, type = 1, value = BigDecimal("300.00"), originalValue = BigDecimal("300.00"), fineValue = BigDecimal.ZERO,
            taxValue = BigDecimal.ZERO, discountValue = BigDecimal.ZERO, mandatory = true, viaIntegration = true, date = "2026-12-01",
            dueDate = "2026-12-30", gateway = 1, debitType = 1, dependencyCode = "",
            installments = listOf(InstallmentsModel(1, BigDecimal("300.00")), InstallmentsModel(3, BigDecimal("105.00"))))
        val debts = VehicleDetailModel(status = true, debts = listOf(debt), vehicle = VehicleModel("ABC1D23", "12345678901", "", "", "", "", "", "SP"))
        // The model travels as the "debts" intent extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CreditCardActivity::class.java).putExtra("debts", debts)
        return Robolectric.buildActivity(CreditCardActivity::class.java, intent).setup().get()
    }

    @Test
    fun chosenCardPaysTheDebtsInInstallments() {
        startWorkManager()
        val activity = openWithDebts()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        // screen() reads the current destination again on every call, because it changes as the
        // flow moves from screen to screen.
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // One row means the seeded card1 is listed.
        waitUntil { screen().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)?.adapter?.itemCount == 1 }
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        screen().findViewById<View>(R.id.buttonMakePayment).performClick()
        // The CVV prompt is a DialogFragment added to the nav host's child fragment manager.
        waitUntil { host.childFragmentManager.fragments.any { it is DialogFragment } }
        // single() requires exactly one dialog to be open.
        val cvv = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()
        cvv.findViewById<EditText>(R.id.textInputCvv).setText("123")
        Thread.sleep(500)
        cvv.findViewById<View>(R.id.buttonConfirm).performClick()
        // buttonPay appears once the next screen has become the current destination.
        waitUntil { screen().findViewById<View>(R.id.buttonPay) != null }
        Thread.sleep(500)
        screen().findViewById<View>(R.id.buttonPay).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { screen().findViewById<TextView>(R.id.txtViewTitle) != null }
        // The result screen's title must read the payment-done string.
        assertEquals(activity.getString(R.string.payment_effected), screen().findViewById<TextView>(R.id.txtViewTitle).text.toString())
        // Installments are the default: the last plan, 3 x 105.00, in cents, on the chosen card.
        assertEquals(31500, PayRoutes.cardPayments.single().get("valorTotal").asInt)
        // The payment must name the card that was chosen.
        assertEquals("card1", PayRoutes.cardPayments.single().get("cardId").asString)
    }

    @Test
    fun vehicleWithoutDebtsStillListsTheCards() {
        // The same vehicle is used, but with an empty debt list.
        val debts = VehicleDetailModel(status = true, debts = emptyList(), vehicle = VehicleModel("ABC1D23", "12345678901", "", "", "", "", "", "SP"))
        val activity = Robolectric.buildActivity(CreditCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CreditCardActivity::class.java).putExtra("debts", debts)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        // The test passes once the saved card is listed, even though there are no debts.
        waitUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.recyclerViewCreditCard)?.adapter?.itemCount == 1 }
    }

    @Test
    fun cardIsRegisteredFromTheForm() {
        // Adds the address routes that the zip code lookup calls.
        ProfRoutes.install(server)
        // The map is emptied so that the card saved by the form is the only one afterwards.
        PayRoutes.cards.clear()
        startWorkManager()
        val activity = openWithDebts()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The test waits for the adapter itself rather than a row count, because the list starts
        // empty.
        waitUntil { screen().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)?.adapter != null }
        Thread.sleep(500)
        screen().findViewById<View>(R.id.constraintNewCard).performClick()
        // isShown is true only when the form and all its ancestors are visible.
        waitUntil { screen().findViewById<View>(R.id.constraintRegisterCreditCard)?.isShown == true }
        mapOf(R.id.textInputNumberCreditCard to "4111111111111111", R.id.textInputValidity to "12/30", R.id.textInputCVV to "123",
            R.id.textInputName to "ANA LIMA", R.id.textInputCPF to "529.982.247-25", R.id.textInputCep to "01310-100")
            .forEach { (id, text) -> screen().findViewById<EditText>(id).setText(text) }
        // The zip code fills the street, district, city and state from the address service.
        waitUntil { screen().findViewById<EditText>(R.id.textInputStreet).text.toString() == "Avenida Paulista" }
        // The house number is typed by hand because the lookup does not fill it.
        screen().findViewById<EditText>(R.id.textInputNumber).setText("1000")
        Thread.sleep(500)
        screen().findViewById<View>(R.id.buttonSave).performClick()
        confirmWithPasswordAndToken(activity)
        waitUntil { PayRoutes.cards.isNotEmpty() }
        // single() also checks that the save stored exactly one card.
        val saved = PayRoutes.cards.values.single()
        // The stored card must have the number's last four digits, the month and year split from
        // 12/30, and the street and state from the lookup.
        assertEquals(listOf("1111", "12", "30", "Avenida Paulista", "SP"), listOf("ultimos4Digitos", "mesExpiracao", "anoExpiracao", "enderecoRua", "enderecoEstado").map { saved.get(it).asString })
        // The form closes on the card list, which now shows the saved card.
        waitUntil { screen().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)?.adapter?.itemCount == 1 }
    }

    @Test
    fun cardIsDeletedAfterThePasswordAndToken() {
        startWorkManager()
        val activity = openWithDebts()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_credit_card) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitUntil { screen().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)?.adapter?.itemCount == 1 }
        val cards = screen().findViewById<RecyclerView>(R.id.recyclerViewCreditCard)
        // The list is laid out so that row 0 has a bound view holder.
        cards.measure(0, 0); cards.layout(0, 0, 1080, 1920)
        // The delete button sits inside the card's row.
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonDeleteCreditCard).performClick()
        waitUntil { host.childFragmentManager.fragments.any { it is DialogFragment } }
        Thread.sleep(500)
        // The confirmation dialog's confirm button starts the delete.
        host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        confirmWithPasswordAndToken(activity)
        // The delete is done once the stub no longer holds card1.
        waitUntil { PayRoutes.cards.isEmpty() }
    }
}
