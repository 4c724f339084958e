package auth

import android.app.Activity
import android.content.Intent
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AuthRoutes
import stubs.server.BankServer
import testing.AppNetworkForTests
import testing.waitUntil
import java.io.File

/**
 * Job 11, an unknown device: the face picture taken on the camera screen goes into the flow, and the face check started for this
 * device is looked up and, approved, lets the device in. The check itself is started by the success step (DeviceChangePresenter),
 * which is not in the build, so the test gives the session it would have stored.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceChangeJobTest {
    private val server = BankServer()

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        server.start()
        AppNetworkForTests.start()
    }

    @After
    fun tearDown() {
        AppNetworkForTests.stop()
        server.stop()
        AuthRoutes.recognitions.clear()
    }

    @Test
    fun facePictureTakenThenApprovedCheckLetsTheDeviceIn() {
        val cpf = "52998224725"
        PreferencesManager.put("session.access_token", AuthRoutes.openSession(cpf))
        AuthRoutes.recognitions["sessao-1"] = AuthRoutes.Recognition(cpf, "aparelho-7", "APPROVED")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("SHARED_DEVICE_CHANGE", Activity.MODE_PRIVATE).edit().putString("UUID_SERVICE_DEVICE", "sessao-1").commit()
        val controller = Robolectric.buildActivity(DeviceChangeActivity::class.java, Intent(context, DeviceChangeActivity::class.java)
            .putExtra("ARG_CPF_CNPJ", cpf).putExtra("EXTRA_DEVICE_ID", "aparelho-7").putExtra("EXTRA_TITLE_SCREEN", "Novo aparelho")).setup()
        val activity = controller.get()
        waitUntil { activity.findViewById<android.view.View>(R.id.button_next_screen_unidentified_devices) != null }

        activity.findViewById<android.view.View>(R.id.button_next_screen_unidentified_devices).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraXLivePreviewActivity::class.java.name, camera.intent.component!!.className)
        assertEquals("Novo aparelho", camera.intent.getStringExtra("EXTRA_TITLE_SCREEN"))

        val picture = File(context.cacheDir, "facerecon.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("FILE_PATH_FACERECON", picture.path))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("dialog") is DialogFragment && activity.supportFragmentManager.findFragmentByTag("dialog")!!.view != null }
        assertEquals(Base64.encodeToString(byteArrayOf(1, 2, 3, 4), Base64.NO_WRAP), activity.imageBase64)

        activity.supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<android.view.View>(R.id.btn_one).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
