/*
 * Seeds two messages in ProfRoutes, opens the notification inbox and waits for both sections to
 * load from the server. It then taps the delete control of message 1 and checks that the adapter
 * drops that row and that the server keeps only message 2.
 */
package prof

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.notification.NotificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.waitUntil

/** The inbox loads from the server in sections, and a message deleted there leaves the list. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        // Cleared first, so only the two messages below exist. By the count in the case, message 1
        // sits under the unread header and message 2 under the older one.
        ProfRoutes.messages.clear()
        ProfRoutes.messages += ProfRoutes.Message(1, "Fatura", "Sua fatura fechou", false, "2026-12-10T10:00:00")
        ProfRoutes.messages += ProfRoutes.Message(2, "Pix", "Pix recebido", true, "2020-01-01T10:00:00")
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun inboxLoadsAndDeletes() {
        // setup takes the activity to resumed, which starts the inbox load.
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(br.com.dorvolio.ib.notification.R.id.recyclerview)
        waitUntil { list.adapter!!.itemCount == 4 } // unread header, message 1, older header, message 2
        // Without an explicit measure and layout no view holders are created, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Adapter position 1 is message 1, right under the unread header at position 0.
        val deleteOne = list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(br.com.dorvolio.ib.notification.R.id.notification_delete)
        deleteOne.performClick()
        waitUntil { list.adapter!!.itemCount == 3 } // the unread header stays, now over no message
        // The server list confirms the delete reached it: only id 2 is left.
        assertEquals(listOf(2), ProfRoutes.messages.map { it.id })
    }
}
