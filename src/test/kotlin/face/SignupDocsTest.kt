/*
 * Drives the success screen of the identity-capture flow in Robolectric against a local server
 * whose routes keep, per transaction id, which captures exist and whether the documents were sent.
 * Each test seeds a transaction in FaceRoutes.transactions, opens UnicoActivity with the success
 * graph and that id, waits for the screen to settle, then checks the transaction's sent flag.
 * setUp must run in its order: clear the shared map, install the routes, start the host, then
 * store the document number the flow reads from preferences.
 */
package face

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.unico.ui.UnicoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import serv.BankHost
import stubs.server.BankServer
import stubs.server.FaceRoutes

/** After the capture, the success screen sends the onboarding documents of the transaction. */
@RunWith(RobolectricTestRunner::class)
class SignupDocsTest {
    /**
     * A new server for each test instance; tearDown stops it after every test.
     */
    private val server = BankServer()
    private val document = "52998224725"

    @Before
    fun setUp() {
        // The transactions map is static and outlives each test, so it is emptied first to keep
        // one test's entries from leaking into the next.
        FaceRoutes.transactions.clear()
        FaceRoutes.install(server)
        BankHost.start(server)
        // The seeded transactions are built with this same document number, so the session and the
        // server's record name the same customer.
        PreferencesManager.put("session.document_number", document)
    }

    @After
    fun tearDown() = server.stop()

    private fun waitUntil(condition: () -> Boolean) = testing.waitUntil(6_000, condition)

    /** What AppNavigator.openUnicoSuccessFlow starts once the document capture hands back its transaction. */
    private fun openSuccessFlow(transactionId: String): UnicoActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, UnicoActivity::class.java)
            .putExtra("graph", R.navigation.unico_success_flow_graph)
            .putExtra("transactionId", transactionId)
        // setup() takes the activity through create, start and resume, so the graph's first screen
        // begins its work before the test starts polling.
        return Robolectric.buildActivity(UnicoActivity::class.java, intent).setup().get()
    }

    @Test
    fun documentsOfACompleteCaptureAreSentAndTheScreenShowsItsContent() {
        // Both selfie and identity are present, so the capture counts as complete: the documents
        // are sent and the content view becomes visible.
        FaceRoutes.transactions["tx-1"] = FaceRoutes.Transaction(document, selfie = true, identity = true)
        val activity = openSuccessFlow("tx-1")
        waitUntil { activity.findViewById<View>(R.id.constraint)?.visibility == View.VISIBLE }
        assertTrue(FaceRoutes.transactions["tx-1"]!!.sent)
    }

    @Test
    fun anIncompleteCaptureShowsTheServerMessageAndSendsNothing() {
        // Only the selfie is present, so the server answers with a message: the dialog shows it,
        // sent stays false and the progress view is left visible.
        FaceRoutes.transactions["tx-2"] = FaceRoutes.Transaction(document, selfie = true)
        val activity = openSuccessFlow("tx-2")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(FaceRoutes.transactions["tx-2"]!!.sent)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress).visibility)
    }
}
