/*
 * Seeds three push channels in ProfRoutes, opens the push preferences screen and waits until it
 * shows all three. The first case flips one switch, confirms and checks that the server's map
 * changed only that channel. Koin's Connectivity is replaced by a lambda that reads the
 * companion's online flag together with the device's state. The second case clears the flag after
 * loading, so only the confirm finds no connection, and checks that the button stops loading.
 */
package prof

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.bus.ServicesModule
import app.network.Connectivity
import app.network.ConnectivityChecker
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.push_notification.PushNotificationActivity
import org.junit.After
import org.koin.core.context.loadKoinModules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.waitUntil

/** The push preferences come from the server, and a toggled channel is saved there on confirm. */
@RunWith(RobolectricTestRunner::class)
class PushPreferencesJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        // putAll overwrites these three keys, so EMAIL starts false again even after the first
        // case saved it as true.
        ProfRoutes.channels.putAll(mapOf("SMS" to true, "PUSH" to true, "EMAIL" to false))
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        // The flag is static in the companion, so it is reset before each case, or the offline
        // case would leave it off for the next one.
        online = true
        // ServicesModule is loaded again next to the override. The replacement Connectivity
        // reports a connection only when online is true and the device check also says connected.
        loadKoinModules(listOf(module(moduleDeclaration = ServicesModule),
            module { single<Connectivity> { ConnectivityChecker(get()).let { device -> Connectivity { online && device.isConnected } } } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun toggledChannelIsSaved() {
        val activity = Robolectric.buildActivity(PushNotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // One row per seeded channel.
        waitUntil { list.adapter?.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The third row's switch. The case expects only EMAIL to flip, so that row is EMAIL's.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SwitchCompat>(R.id.switchIsBlocked).performClick()
        // The click goes to the inner button_progress view of the confirm button.
        activity.findViewById<android.view.View>(R.id.button_confirme)
            .findViewById<android.view.View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { ProfRoutes.channels["EMAIL"] == true }
        // The whole map is compared, so the other two channels are shown to be unchanged.
        assertEquals(mapOf("SMS" to true, "PUSH" to true, "EMAIL" to true), ProfRoutes.channels)
    }

    @Test
    fun confirmOfflineEndsTheButtonLoading() {
        val activity = Robolectric.buildActivity(PushNotificationActivity::class.java).setup().get()
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 3 }
        // Going offline only after the three channels are shown means the initial load succeeded
        // and only the confirm is affected.
        online = false
        val button = activity.findViewById<ButtonProgress>(R.id.button_confirme)
        button.findViewById<android.view.View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true } // the no-connection modal
        // isLoading is read on the ButtonProgress wrapper, not on the inner view that was clicked.
        assertFalse(button.isLoading)
    }

    companion object {
        /** The device's connection: RequestHandler keeps the Connectivity of the first case, so all cases read this. */
        @Volatile var online = true
    }
}
