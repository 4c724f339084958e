package prof

import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import com.google.gson.JsonPrimitive
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.koin.dsl.module
import app.navigation.IAppNavigator
import testing.recordingNavigator
import org.robolectric.RobolectricTestRunner
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.waitUntil

/** Job 60: the profile screen lists the client's data as the server holds it. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        ProfRoutes.profile.add("ganho", JsonPrimitive(5000.0))
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun profileIsListed() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", false)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val texts = (0 until list.childCount).flatMap { allTexts(list.getChildAt(it)) }
        assertTrue(texts.toString(), "Maria Souza" in texts && "maria@exemplo.com" in texts)
        assertEquals(7, list.adapter!!.itemCount) // the monthly income is not listed outside an update
    }

    private fun allTexts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
