/*
 * Seeds a complete profile, including a job code, and opens ProfileActivity asking for a
 * registration update, so the update screen comes first. The case presses its button, waits for
 * the profile screen to offer keeping the data, keeps it, and confirms with the password and
 * token. It then checks that the server counted exactly one registration update and that the
 * e-mail is unchanged.
 */
package prof

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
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
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.confirmWithPasswordAndToken
import testing.recordingNavigator
import testing.startWorkManager
import testing.waitUntil

/** The registration update: asked for a registration update, the client keeps the data on file, confirms, and the server records the update. */
@RunWith(RobolectricTestRunner::class)
class RegistrationUpdateJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        // The job code is seeded here as well, unlike ProfileJobsTest, which seeds only the job
        // name.
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira", "codigoProfissao" to "2511").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        ProfRoutes.profile.add("ganho", JsonPrimitive(5000.0))
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun keptDataIsSentAsTheRegistrationUpdate() {
        // true makes the nav graph open on informationUpdateFragment, which the assertion below
        // checks right after setup.
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", true)).setup().get()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.fragment_profile) as NavHostFragment).navController
        assertEquals(R.id.informationUpdateFragment, nav.currentDestination?.id)
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        // The click goes to the inner button_progress view of the screen's button, after the
        // debounce wait above.
        activity.findViewById<View>(R.id.button).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        // Both conditions must hold: the destination is the profile fragment and the
        // keep-information button is on screen, so the click below does not land before it can be
        // seen.
        waitUntil { nav.currentDestination?.id == R.id.profileFragment && activity.findViewById<View>(R.id.button_keep_information)?.isShown == true }
        activity.findViewById<View>(R.id.button_keep_information).performClick()
        confirmWithPasswordAndToken(activity)
        // Reaching the success fragment means the confirmation went through, so the server's
        // counter can be read right away.
        waitUntil { nav.currentDestination?.id == R.id.editInfoSuccessFragment }
        // The update is counted exactly once, so one confirmation sends no repeat request.
        assertEquals(1, ProfRoutes.registrationUpdates)
        // The data is kept, so the e-mail on file stays as it was seeded.
        assertEquals("maria@exemplo.com", ProfRoutes.profile.get("email").asString)
    }
}
