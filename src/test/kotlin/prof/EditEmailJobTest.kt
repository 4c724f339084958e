package prof

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import com.google.gson.JsonPrimitive
import app.navigation.IAppNavigator
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.startWorkManager
import testing.waitUntil

/** Job 61: a new e-mail is sent a code, the code is confirmed, and the server's profile holds the new e-mail. */
@RunWith(RobolectricTestRunner::class)
class EditEmailJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        mapOf("nome" to "Maria Souza", "cpfCnpj" to "12345678909", "email" to "maria@exemplo.com", "celular" to "11987654321",
            "estadoCivil" to "Solteira", "profissao" to "Engenheira").forEach { (k, v) -> ProfRoutes.profile.add(k, JsonPrimitive(v)) }
        ProfRoutes.pendingOtp.clear()
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        startWorkManager()
        loadKoinModules(listOf(ProfileActivity.profileModule, module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun emailIsChangedAfterTheCode() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ProfileActivity::class.java)
            .putExtra("request_registration_update", false)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // "E-mail"
        waitUntil { activity.findViewById<EditText>(R.id.edtInput) != null }
        activity.findViewById<EditText>(R.id.edtInput).setText("maria.nova@exemplo.com")
        activity.findViewById<android.view.View>(R.id.btnNextScreen)
            .findViewById<android.view.View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { activity.findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code) != null }
        val codeInput = activity.findViewById<ConfirmSmsEmailCode>(R.id.confirm_sms_email_code)
        codeInput.code = ProfRoutes.lastOtpCode
        codeInput.nextButton!!.invoke()
        waitUntil { ProfRoutes.profile.get("email")?.asString == "maria.nova@exemplo.com" }
        ShadowLooper.idleMainLooper()
        assertEquals("maria.nova@exemplo.com", ProfRoutes.pendingOtp.values.single())
    }
}
