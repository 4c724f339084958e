package auth

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.StartedApplication
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.SuccessDeviceChangeFragment
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AuthRoutes
import stubs.server.BankServer
import stubs.server.DeviceChangeRoutes
import testing.waitUntil

/**
 * Registering this device, from the device change screen's start with the extras that the
 * login's UNKNOWN_DEVICE answer hands it. From the login itself the flow stops at once: the base
 * URL, client id and public key it hands on are hidden (NativeLib.dc, Keys), so this test is the
 * starter, leaves the base URL to the setting and hands its own value where the login puts the
 * encrypted password. The camera is a device: the test answers the face step with a picture file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class DeviceChangeJobTest {
    private val server = BankServer()
    private val cpf = "52998224725"

    @Before
    fun setUp() {
        AuthRoutes.install(server)
        DeviceChangeRoutes.install(server)
        server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        AuthRoutes.clients.clear()
        DeviceChangeRoutes.requests.clear()
        DeviceChangeRoutes.devices.clear()
    }

    /** Opens the screen as the login's UNKNOWN_DEVICE answer does, with the login's anonymous token stored. */
    private fun start(): DeviceChangeActivity {
        AuthRoutes.clients[cpf] = AuthRoutes.Client("Ana", password = "123456")
        AuthRoutes.tokens["anonymous-1"] = ""
        PreferencesManager.put("session.access_token", "anonymous-1")
        PreferencesManager.put("session.token_type", "Bearer")
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceChangeActivity::class.java).putExtra("ARG_CPF_CNPJ", cpf)
            .putExtra("EXTRA_CLIENT_ID", "app").putExtra("EXTRA_PUBLIC_KEY", "key")
            .putExtra("EXTRA_DEVICE_ID", "device-2").putExtra("EXTRA_PASSWORD", "123456")
        return Robolectric.buildActivity(DeviceChangeActivity::class.java, intent).setup().get()
    }

    /** The face step: the screen opens the camera, which answers with a picture file. */
    private fun takePicture(activity: DeviceChangeActivity, picture: ByteArray) {
        (activity.screen() as UnidentifiedDevicesFragment).binding.confirmButton.performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CameraXLivePreviewActivity::class.java.name, camera.component!!.className)
        val file = File(activity.cacheDir, "face.jpg").apply { writeBytes(picture) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("FILE_PATH_FACERECON", file.path))
    }

    private fun DeviceChangeActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_device_change) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()

    @Test
    fun theFacePictureStartsTheCheckOfThisDeviceAndTheApprovedCheckRegistersIt() {
        val picture = byteArrayOf(1, 2, 3, 4, 5)
        DeviceChangeRoutes.faces[cpf] = picture
        val activity = start()
        takePicture(activity, picture)

        // With no change under way the flow passes the password step (its password came from the
        // login) and sends the picture; the check starts.
        waitUntil { DeviceChangeRoutes.requests.isNotEmpty() }
        val (uuid, request) = DeviceChangeRoutes.requests.entries.single().toPair()
        assertEquals("device-2", request.deviceId)
        val success = activity.screen() as SuccessDeviceChangeFragment
        // The screen waits 25 s before it keeps the check's id and shows the access button.
        waitUntil(30_000) { success.binding.topLayout.visibility == View.VISIBLE }
        success.binding.actionButton.performClick()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(uuid, shadowOf(activity).resultIntent.getStringExtra("UUID_SERVICE_DEVICE"))
        assertTrue("device-2" in DeviceChangeRoutes.devices[cpf]!!)
    }

    @Test
    fun withAChangeUnderWayTheFaceStepAsksForItsCheckAndARefusedCheckEndsTheChangeCancelled() {
        DeviceChangeRoutes.faces[cpf] = byteArrayOf(1, 2, 3)
        DeviceChangeRoutes.requests["change-1"] = DeviceChangeRoutes.Request(cpf, "device-2", byteArrayOf(9, 9))
        val activity = start()
        activity.getSharedPreferences("SHARED_DEVICE_CHANGE", Activity.MODE_PRIVATE).edit().putString("UUID_SERVICE_DEVICE", "change-1").commit()
        takePicture(activity, byteArrayOf(9, 9))

        waitUntil { activity.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("dialog")!!.requireView().findViewById<View>(R.id.btn_one).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("REPPROVED", DeviceChangeRoutes.requests["change-1"]!!.status)
        assertEquals(null, DeviceChangeRoutes.devices[cpf])
    }
}
