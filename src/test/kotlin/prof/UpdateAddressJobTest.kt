package prof

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.gson.JsonPrimitive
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.startWorkManager
import testing.waitUntil

/** Job 62: the address found by its postal code is saved, with the responsibility term, after the password and the token. */
@RunWith(RobolectricTestRunner::class)
class UpdateAddressJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        ProfRoutes.acceptedTerms.clear()
        ProfRoutes.profile.remove("endereco")
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun addressIsSavedWithTheTerm() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", false)).setup().get()
        val profile = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (profile.adapter?.itemCount ?: 0) > 0 }
        profile.measure(0, 0); profile.layout(0, 0, 1080, 4000)
        profile.findViewHolderForAdapterPosition(6)!!.itemView.performClick() // "Endereço"
        waitUntil { activity.findViewById<EditText>(R.id.textInputCep) != null }
        activity.findViewById<EditText>(R.id.textInputCep).setText("01310-100")
        waitUntil { activity.findViewById<EditText>(R.id.textInputStreet).text.toString() == "Avenida Paulista" }
        activity.findViewById<EditText>(R.id.textInputNumber).setText("1000")
        activity.findViewById<MaterialCheckBox>(R.id.checkbox).isChecked = true
        ShadowLooper.idleMainLooper()
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        activity.findViewById<View>(R.id.button).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        ShadowLooper.idleMainLooper()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val password = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(password.intent, 2,
            Intent().putExtra("transaction_token_result", TransactionTokenResult.Success("1234")))
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val token = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(token.intent, Activity.RESULT_OK, Intent())
        waitUntil { ProfRoutes.profile.has("endereco") }
        assertEquals("01310100", ProfRoutes.profile.getAsJsonObject("endereco").get("cep").asString)
        assertEquals(listOf("responsabilidade"), ProfRoutes.acceptedTerms)
    }
}
