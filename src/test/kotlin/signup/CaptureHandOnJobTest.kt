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
import flutter.user.LookupKey
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.FlutterUserProvider

/** Jobs 21 and 22, the app's side: UnicoActivity's capture screens hand on to the Flutter capture routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class CaptureHandOnJobTest {

    private fun open(graph: Int, vararg extras: Pair<String, String>): UnicoActivity {
        FlutterUserProvider(Robolectric.buildActivity(Activity::class.java).create().get())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, UnicoActivity::class.java).putExtra("graph", graph)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(UnicoActivity::class.java, intent).setup().get()
    }

    /** The route the last call on the navigator channel pushed, with its arguments. */
    private fun lastRoute(): Pair<String, JSONObject> {
        val call = LookupKey.fEngine.dartExecutor.sentCalls("NavigatorChannel").last { it.method == "route" }
        val args = call.arguments as Map<*, *>
        return args["route"] as String to JSONObject(args["args"] as String)
    }

    @Test
    fun selfieStepWithTheCameraAllowedOpensFaceRecognitionForTheDocument() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(R.navigation.unico_selfie_flow_graph, "document" to "529.982.247-25")

        activity.findViewById<View>(R.id.button_take_photo).performClick()

        val (route, args) = lastRoute()
        assertEquals("/face_recon", route)
        assertEquals("52998224725", args.getString("documento"))
    }

    @Test
    fun documentStepOpensTheCaptureOfTheChosenDocument() {
        val activity = open(R.navigation.unico_document_flow_graph, "transactionId" to "tx-7")

        activity.findViewById<View>(R.id.button_rg).performClick()

        val (route, args) = lastRoute()
        assertEquals("/document_capture", route)
        assertEquals("tx-7", args.getString("transactionId"))
        assertEquals("3", args.getString("documentType"))
    }
}
