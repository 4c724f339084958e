/*
 * Exercises two entry points of the face capture SDK under Robolectric: asking the liveness SDK
 * for its start intent, and starting DorothyActivity from a plain caller activity. The second test
 * gives the screen a DorothyConfig whose colorConfig is null, then reads back the root view's
 * background and the retry message's text colour and compares them with the module's colour
 * resources.
 */
package face

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.privora.acessobio_android.R
import io.unico.liveness.dorothy.presentation.DorothyActivity
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.exceptions.LicenseException
import io.unico.sdk.capture.CaptureDetails
import io.unico.sdk.capture.CaptureResult
import io.unico.sdk.capture.ColorConfig
import io.unico.sdk.capture.DorothyConfig
import io.unico.sdk.capture.DorothyListener
import io.unico.sdk.capture.EncryptedCallback
import io.unico.sdk.capture.TextConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The liveness screen: it opens only behind the SDK's licence, which no licence here passes
 * (its server is not reached and no key is made), so the capture stops before the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessScreenTest {
    @Test
    fun withoutALicenceTheScreenIsNotOpened() {
        CoreInternal.init(ApplicationProvider.getApplicationContext())
        // assertThrows passes only on a LicenseException or a subtype of it; a returned intent or
        // any other exception fails the test.
        assertThrows(LicenseException::class.java) { OzLivenessSDK.createStartIntent(listOf(OzAction.Smile)) }
    }

    /** The capture's retry screen, started without a colour configuration, takes its colours from its colour resources. */
    @Test
    fun withoutAColorConfigTheRetryScreenTakesTheResourceColors() {
        // The plain activity only launches the screen; its shadow records the intent that start
        // sends, which is read back below.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DorothyActivity.start(caller, object : DorothyConfig {
            // Null is the case under test; the remaining members return minimal values just to
            // satisfy the interface.
            override fun colorConfig(): ColorConfig? = null
            override fun actions(): List<String>? = null
            override fun flowMode() = 0
            override fun featureId() = ""
            override fun textConfig() = TextConfig()
        }, object : DorothyListener {
            // The callbacks do nothing, since the test reads only the freshly laid-out views.
            override fun closeSDK(result: CaptureResult<*>, details: CaptureDetails?, onDismiss: () -> Unit) {}
            override fun onCompleted(enabled: Boolean) {}
            override fun encrypt(result: CaptureResult<*>, callback: EncryptedCallback) {}
        })
        val screen = Robolectric.buildActivity(DorothyActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The first child of the content frame is the root of the screen's layout; a background
        // that is not a ColorDrawable fails the test with a cast error.
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(screen.getColor(R.color.dorothyColorBackground), (root.background as ColorDrawable).color)
        assertEquals(screen.getColor(R.color.dorothyTextColor), screen.findViewById<TextView>(R.id.dorothy_retry_wait_message).currentTextColor)
    }
}
