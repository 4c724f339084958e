package br.com.dorvolio.ib.facerecognition.devicechange.view.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.devicechange.DeviceChangeViewModel
import app.prefs.PreferencesManager
import br.com.dorvolio.ib.facerecognition.R

/**
 * Hosts the device change flow (unidentified device, face capture, register, success). The
 * starter hands in the document, client id, public key, device id, password, base URL and title
 * as extras; the fragments read them here and share the flow's state in
 * [deviceChangeSharedViewModel].
 */
class DeviceChangeActivity : AppCompatActivity() {

    val deviceChangeSharedViewModel by lazy { DeviceChangeViewModel(application, this) }
    var documentNumber = ""
    var clientId = ""
    var publicKey = ""
    var deviceId = ""
    var baseUrl = ""
    var titleScreen = ""
    var imageBase64: String?
        get() = deviceChangeSharedViewModel.imageBase64
        set(value) { deviceChangeSharedViewModel.imageBase64 = value }

    fun getStoredAccessToken(): String =
        PreferencesManager.storage.get<String>("session.access_token", String::class).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            documentNumber = it.getString("ARG_CPF_CNPJ").orEmpty()
            clientId = it.getString("EXTRA_CLIENT_ID").orEmpty()
            publicKey = it.getString("EXTRA_PUBLIC_KEY").orEmpty()
            deviceId = it.getString("EXTRA_DEVICE_ID").orEmpty()
            baseUrl = it.getString("EXTRA_BASEURL").orEmpty()
            titleScreen = it.getString("EXTRA_TITLE_SCREEN").orEmpty()
            it.getString("EXTRA_PASSWORD")?.let { password -> deviceChangeSharedViewModel.password = password }
            deviceChangeSharedViewModel.reset = it.getBoolean("EXTRA_RESET_PASSWORD")
        }
        setContentView(R.layout.activity_device_change)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_device_change) as NavHostFragment
        host.navController.setGraph(R.navigation.device_change_graph, intent.extras)
    }
}
