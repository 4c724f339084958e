/*
 * Checks both directions of the hand-off between the signup capture screens and Flutter. Outgoing,
 * open builds UnicoActivity on a chosen navigation graph after binding a host with
 * FlutterUserProvider. A button is then tapped, and lastRoute reads the route pushed on the
 * navigator channel with its JSON arguments. Incoming, resultFromFlutter plays a result call from
 * Dart on a fresh host and returns the screen that host started. This lets a test chain a selfie
 * result into the document step and its taps.
 */
package signup

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.unico.ui.UnicoActivity
import br.com.dorvolio.ib.flutter.error.FlutterModalActivity
import flutter.user.LookupKey
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.FlutterUserProvider

/**
 * Selfie and document capture, the app's side: UnicoActivity's capture screens hand on to the Flutter capture routes, and the
 * capture's result comes back on the navigator channel to the next step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CaptureHandOnJobTest {

    /**
     * FlutterUserProvider runs first, on a throwaway activity, so the Flutter navigator the
     * capture screens push routes to exists before UnicoActivity is built. "graph" picks which
     * step's navigation graph it shows, and each pair is added as a string extra.
     */
    private fun open(graph: Int, vararg extras: Pair<String, String>): UnicoActivity {
        FlutterUserProvider(Robolectric.buildActivity(Activity::class.java).create().get())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, UnicoActivity::class.java).putExtra("graph", graph)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(UnicoActivity::class.java, intent).setup().get()
    }

    /** The route the last call on the navigator channel pushed, with its arguments. */
    private fun lastRoute(): Pair<String, JSONObject> {
        // Only calls whose method is "route" count, so other traffic on the channel is skipped;
        // last throws if none was sent. The arguments arrive as a JSON string under "args".
        val call = LookupKey.fEngine.dartExecutor.sentCalls("NavigatorChannel").last { it.method == "route" }
        val args = call.arguments as Map<*, *>
        return args["route"] as String to JSONObject(args["args"] as String)
    }

    @Test
    fun selfieStepWithTheCameraAllowedOpensFaceRecognitionForTheDocument() {
        // Camera permission is granted before the screen is built; with it, the take-photo tap
        // goes straight to the route.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(R.navigation.unico_selfie_flow_graph, "document" to "529.982.247-25")

        activity.findViewById<View>(R.id.button_take_photo).performClick()

        val (route, args) = lastRoute()
        assertEquals("/face_recon", route)
        // The document extra keeps its punctuation, yet the route gets digits only:
        // "529.982.247-25" becomes "52998224725".
        assertEquals("52998224725", args.getString("documento"))
    }

    @Test
    fun documentStepOpensTheCaptureOfTheChosenDocument() {
        val activity = open(R.navigation.unico_document_flow_graph, "transactionId" to "tx-7")

        activity.findViewById<View>(R.id.button_rg).performClick()

        val (route, args) = lastRoute()
        assertEquals("/document_capture", route)
        assertEquals("tx-7", args.getString("transactionId"))
        // The RG button sends document type "3" as a string, with the transaction id passed
        // through unchanged.
        assertEquals("3", args.getString("documentType"))
    }

    /** The capture (Flutter) hands its result back on the navigator channel; returns the screen started next. */
    private fun resultFromFlutter(method: String, vararg args: Pair<String, Any>): Intent {
        // A new host for each call, so nextStartedActivity reports only what this result started.
        // The answers to Dart are dropped.
        val home = Robolectric.buildActivity(Activity::class.java).create().get()
        FlutterUserProvider(home)
        LookupKey.fEngine.dartExecutor.callFromDart("NavigatorChannel", MethodCall(method, mapOf(*args)), object : MethodChannel.Result {
            override fun success(result: Any?) = Unit
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
            override fun notImplemented() = Unit
        })
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun selfieResultOpensTheDocumentStepOfItsTransactionAndDocumentResultTheSuccessStep() {
        val next = resultFromFlutter("microBiroSelfieResult", "transactionId" to "tx-9")
        assertEquals(UnicoActivity::class.java.name, next.component?.className)
        // The selfie result leads to the document graph with processType "score" and its
        // transaction id. The RG tap on that next screen then sends that id on.
        assertEquals(R.navigation.unico_document_flow_graph, next.getIntExtra("graph", 0))
        assertEquals("score", next.getStringExtra("processType"))
        val documentStep = Robolectric.buildActivity(UnicoActivity::class.java, next).setup().get()
        documentStep.findViewById<View>(R.id.button_rg).performClick()
        assertEquals("tx-9", lastRoute().second.getString("transactionId"))

        val done = resultFromFlutter("microBiroDocResult", "transactionId" to "tx-9")
        // The document result leads to the success graph, carrying the same transaction id.
        assertEquals(R.navigation.unico_success_flow_graph, done.getIntExtra("graph", 0))
        assertEquals("tx-9", done.getStringExtra("transactionId"))
    }

    @Test
    fun aCaptureErrorOpensTheFeedbackWithItsMessage() {
        // An "error" argument sends either result to the feedback modal with the message and
        // isUnico set. For the document, errorInProcess true shows up as isErrorInProcess.
        val selfie = resultFromFlutter("microBiroSelfieResult", "error" to "face not found")
        assertEquals(FlutterModalActivity::class.java.name, selfie.component?.className)
        assertEquals("face not found", selfie.getStringExtra("errorMessage"))
        assertTrue(selfie.getBooleanExtra("isUnico", false))

        val document = resultFromFlutter("microBiroDocResult", "error" to "blurred", "errorInProcess" to true)
        assertEquals("blurred", document.getStringExtra("errorMessage"))
        assertTrue(document.getBooleanExtra("isErrorInProcess", false))
    }
}
