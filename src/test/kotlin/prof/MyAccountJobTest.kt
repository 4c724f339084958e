/*
 * Opens the My account screen with Remote Config defaults holding three entries, one of them
 * disabled, and checks what the list shows. The second case also starts a BankServer, marks
 * account 12345 as blocked and points the shared AccountRepository at that account. It then taps
 * the closure entry and waits for the list to be replaced by the judicial-block message. The
 * try/finally there puts the server, the blocked list and the repository singleton back even when
 * an assertion fails.
 */
package prof

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountRepository
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.my_account.MyAccountActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import testing.recordingNavigator
import testing.waitUntil
import java.math.BigDecimal

/** My account lists the enabled entries that the bank publishes in Remote Config; its closure entry tells a judicially blocked client why the account can't be closed. */
@RunWith(RobolectricTestRunner::class)
class MyAccountJobTest {
    @Before
    fun setUp() {
        AppNetworkForTests.start()
        // The screens' navigation calls go to a recording navigator instead of leaving the
        // activity.
        loadKoinModules(module { single<IAppNavigator> { recordingNavigator() } })
    }

    @After
    fun tearDown() = AppNetworkForTests.stop()

    private fun openMyAccount(): MyAccountActivity {
        // Three entries, and only the middle one is disabled, so the list is expected to show two
        // rows: "Limites Pix" and then "Encerrar conta".
        val entries = "[{\"title\":\"Limites Pix\",\"identifier\":\"TABLE_LIMITS_PIX\",\"action\":\"PIX_LIMITS\",\"enabled\":true}," +
            "{\"title\":\"Cartões\",\"identifier\":\"TABLE_LIMITS_OTHERS\",\"action\":\"OPEN_URL\",\"enabled\":false}," +
            "{\"title\":\"Encerrar conta\",\"identifier\":\"CLOSURE_ACCOUNT\",\"action\":\"CLOSURE_ACCOUNT\",\"enabled\":true}]"
        // setDefaultsAsync returns a Task. The activity is only built after it completes, so the
        // screen reads these entries and not an empty default.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("my_account_list" to entries))
        waitUntil { defaults.isComplete }
        val start = Intent(ApplicationProvider.getApplicationContext(), MyAccountActivity::class.java)
            .putExtra("valueAccount", BigDecimal("150.00"))
        return Robolectric.buildActivity(MyAccountActivity::class.java, start).setup().get()
    }

    @Test
    fun enabledEntriesAreListed() {
        val list = openMyAccount().findViewById<RecyclerView>(R.id.recyclerAcc)
        // The child count stops at 2 because the disabled entry is left out.
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("Limites Pix", "Encerrar conta"), (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.textTitle).text.toString() })
    }

    @Test
    fun aBlockedAccountIsToldWhyItCantBeClosed() {
        val server = BankServer()
        ProfRoutes.install(server)
        server.start()
        // The account is blocked after install and start. Either order works here because the
        // closure check runs only on the click.
        ProfRoutes.blockedAccounts += "12345"
        try {
            // An existing repository singleton is reused. Otherwise one is made from the
            // application context, and then stored back below.
            val repository = AccountRepository.instance ?: AccountRepository(ApplicationProvider.getApplicationContext())
            // The account number matches the one put in blockedAccounts, so the closure check
            // finds it blocked.
            AccountRepository.instance = repository.apply { accountInfo = AccountInfo(affiliate = "1", branchCode = "0001", accountNumber = "12345") }
            val activity = openMyAccount()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerAcc)
            // Both rows must be bound before child 1 exists to be clicked.
            waitUntil { list.childCount == 2 }
            Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
            list.getChildAt(1).performClick() // "Encerrar conta"
            // Waits until the account list is gone from the hierarchy and no progress indicator is
            // showing, so textTitle below belongs to the block screen and not to a list row.
            waitUntil { activity.findViewById<View>(R.id.recyclerAcc) == null && activity.findViewById<View>(R.id.progress)?.visibility == View.GONE }
            val title = activity.findViewById<TextView>(R.id.textTitle)
            assertTrue(title.isShown)
            assertEquals(activity.getString(R.string.lanralor_judicial_block), title.text.toString())
        } finally {
            server.stop()
            ProfRoutes.blockedAccounts.clear()
            // Cleared so a later case does not inherit the account set here.
            AccountRepository.instance = null
        }
    }
}
