package prof

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import com.google.gson.JsonPrimitive
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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

/** Job 63: a job picked from the server's list is saved after the password and the token. */
@RunWith(RobolectricTestRunner::class)
class UpdateJobJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun jobIsSaved() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", false)).setup().get()
        val profile = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (profile.adapter?.itemCount ?: 0) > 0 }
        profile.measure(0, 0); profile.layout(0, 0, 1080, 4000)
        profile.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // "Profissão"
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_job)?.adapter?.itemCount == 3 }
        val jobs = activity.findViewById<RecyclerView>(R.id.recycler_view_job)
        jobs.measure(0, 0); jobs.layout(0, 0, 1080, 1920)
        jobs.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Médica"
        ShadowLooper.idleMainLooper()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val password = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(password.intent, 2,
            Intent().putExtra("transaction_token_result", TransactionTokenResult.Success("1234")))
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val token = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(token.intent, Activity.RESULT_OK, Intent())
        waitUntil { ProfRoutes.profile.get("codigoProfissao")?.asString == "2231" }
        assertEquals("Médica", ProfRoutes.profile.get("profissao").asString)
    }
}
