package prof

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.waitUntil
import java.math.BigDecimal

/** Job 67: my account lists the enabled entries that the bank publishes in Remote Config. */
@RunWith(RobolectricTestRunner::class)
class MyAccountJobTest {
    @Before
    fun setUp() {
        AppNetworkForTests.start()
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
    }

    @After
    fun tearDown() = AppNetworkForTests.stop()

    @Test
    fun enabledEntriesAreListed() {
        val entries = "[{\"title\":\"Limites Pix\",\"identifier\":\"TABLE_LIMITS_PIX\",\"action\":\"PIX_LIMITS\",\"enabled\":true}," +
            "{\"title\":\"Cartões\",\"identifier\":\"TABLE_LIMITS_OTHERS\",\"action\":\"OPEN_URL\",\"enabled\":false}," +
            "{\"title\":\"Encerrar conta\",\"identifier\":\"CLOSURE_ACCOUNT\",\"action\":\"CLOSURE_ACCOUNT\",\"enabled\":true}]"
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("my_account_list" to entries))
        waitUntil { defaults.isComplete }
        val start = Intent(ApplicationProvider.getApplicationContext(), MyAccountActivity::class.java)
            .putExtra("valueAccount", BigDecimal("150.00"))
        val list = Robolectric.buildActivity(MyAccountActivity::class.java, start).setup().get().findViewById<RecyclerView>(R.id.recyclerAcc)
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("Limites Pix", "Encerrar conta"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.textTitle).text.toString() })
    }
}
