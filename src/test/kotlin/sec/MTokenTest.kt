/*
 * Checks the mToken screen and the validation-token screen against codes that the test computes
 * with StringDecoder.generateToken from the same device id, so no fixed code is needed. The mToken
 * screen reads the id from the EXTRA_DEVICE_ID extra. The validation screen is launched from a
 * session screen after the id has been put in PreferencesManager.
 */
package sec

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.prefs.PreferencesManager
import app.session.SessionActivity
import androidx.test.core.app.ApplicationProvider
import br.com.evravik.otp.R
import br.com.evravik.otp.activities.TotpActivity
import br.com.evravik.otp.activities.ValidationTokenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import strings.StringDecoder
import testing.AndroidKeyStoreForTests
import testing.TestKoin
import java.time.Duration

/** The mToken screen and the transaction token, both computed from the device id. */
@RunWith(RobolectricTestRunner::class)
class MTokenTest {
    private val deviceId = "device-7f3a"

    /**
     * Gives the token for now and for 30 000 ms earlier, so a code computed just before a step
     * boundary still matches when the assertion runs a moment later.
     */
    private fun tokensNow(id: String) = (0..1).map { StringDecoder.generateToken(id, System.currentTimeMillis() - it * 30_000L) }

    /**
     * With a null id no extra is put at all, which is the case the second half of the first test
     * uses.
     */
    private fun intentFor(cls: Class<out Activity>, id: String?) =
        Intent(ApplicationProvider.getApplicationContext(), cls).apply { id?.let { putExtra("EXTRA_DEVICE_ID", it) } }

    @Test
    fun mTokenScreenShowsTheDeviceTokenAndOnlyWithADeviceId() {
        Robolectric.buildActivity(TotpActivity::class.java, intentFor(TotpActivity::class.java, deviceId)).setup().use {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = it.get().findViewById<TextView>(R.id.txt_token).text.toString()
            // The message argument is the shown text, so a failure prints what the screen held.
            assertTrue(shown, Regex("\\d{6}").matches(shown) && shown in tokensNow(deviceId))
        }
        Robolectric.buildActivity(TotpActivity::class.java, intentFor(TotpActivity::class.java, null)).setup().use {
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("", it.get().findViewById<TextView>(R.id.txt_token).text.toString())
        }
    }

    @Test
    fun validationTokenFromASessionScreenReturnsTheStoredDeviceTokenAndFinishesFiveSecondsLater() {
        AndroidKeyStoreForTests.install()
        TestKoin.start()
        PreferencesManager.put("device_id", deviceId)
        val screen = Robolectric.buildActivity(SessionActivity::class.java).create().get()
        // The launcher's callback is empty, because the test only takes the intent that the
        // session screen started for a result and builds ValidationTokenActivity from it.
        screen.launchTokenValidation(screen.activityResultRegistry.register("token", ActivityResultContracts.StartActivityForResult()) {})
        Robolectric.buildActivity(ValidationTokenActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().use {
            val activity = it.get()
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The result's data carries the token as a URI string, checked against both accepted
            // steps.
            assertTrue(shadowOf(activity).resultIntent.data.toString() in tokensNow(deviceId))
            assertTrue(!activity.isFinishing)
            // Advancing the main looper by five seconds of fake time, without sleeping, is what
            // lets the screen finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertTrue(activity.isFinishing)
        }
    }
}
