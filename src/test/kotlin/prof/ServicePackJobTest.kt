/*
 * Sets the current pack to 1, opens the service pack screen, scrolls to the second pack and
 * selects it, then starts the change. In the bottom sheet that opens, the terms checkbox enables
 * the confirm button, and confirming starts an activity for the transaction token. The case
 * answers that request with a successful token result and waits until ProfRoutes records pack 2.
 */
package prof

import android.content.Intent
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.IAppNavigator
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.service_packs.ServicePackActivity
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
import org.robolectric.Shadows.shadowOf
import stubs.server.BankServer
import stubs.server.ProfRoutes
import testing.AppNetworkForTests
import testing.recordingNavigator
import testing.waitUntil

/** The client picks another pack, accepts its terms, confirms with the token, and the server switches the pack. */
@RunWith(RobolectricTestRunner::class)
class ServicePackJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        // The current pack is set before the routes are installed, so the screen lists pack 1 as
        // current.
        ProfRoutes.currentPack = 1
        ProfRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
        loadKoinModules(listOf(module { single<IAppNavigator> { recordingNavigator() } }))
    }

    @After
    fun tearDown() { AppNetworkForTests.stop(); server.stop() }

    @Test
    fun packIsChanged() {
        val activity = Robolectric.buildActivity(ServicePackActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_service_pack)
        waitUntil { list.childCount > 0 } // the current pack, then the other one a swipe away
        // Scrolling to position 1 makes the second pack bind, because
        // findViewHolderForAdapterPosition returns null for an unbound position.
        list.scrollToPosition(1)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Clicking the card's footer selects that pack for the change.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.footer_container).performClick()
        activity.findViewById<android.view.View>(R.id.button_change_my_package)
            .findViewById<android.view.View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
        // Idling lets the bottom sheet's fragment transaction commit, so the lookup below finds
        // it.
        ShadowLooperIdle()
        // The sheet is looked up by tag in the child manager of the activity's first fragment. The
        // cast fails the case if it is missing.
        val sheet = activity.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentByTag("ServicePackFragment") as DialogFragment
        val confirm = sheet.requireView().findViewById<android.view.View>(R.id.button_confirm)
        assertFalse(confirm.isEnabled) // not before the terms are accepted
        sheet.requireView().findViewById<CheckBox>(R.id.check_box_terms).isChecked = true
        Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
        confirm.performClick()
        // The token screen is started for a result, so the case waits for that request.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val tokenRequest = shadowOf(activity).nextStartedActivityForResult
        // The case expects the token request to carry the action "test.TOKEN".
        assertEquals("test.TOKEN", tokenRequest.intent.action)
        // The result is sent back with code 2 and a TransactionTokenResult.Success holding "1234"
        // under transaction_token_result. With that, the screen sends the pack change.
        shadowOf(activity).receiveResult(tokenRequest.intent, 2,
            Intent().putExtra("transaction_token_result", TransactionTokenResult.Success("1234")))
        // The case ends once the server has switched to pack 2.
        waitUntil { ProfRoutes.currentPack == 2 }
    }

    /**
     * Runs all work queued on the main looper.
     */
    private fun ShadowLooperIdle() = org.robolectric.shadows.ShadowLooper.idleMainLooper()
}
