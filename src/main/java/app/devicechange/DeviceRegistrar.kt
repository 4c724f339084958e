/*
 * Sends a device login request and reports the outcome to a device change screen. registerDevice
 * builds a Retrofit ApiService and runs the call blocking on the IO dispatcher. It then branches
 * on the HTTP result: on success it copies the password into the activity's shared view model and
 * shows the fragment's success view; on failure it passes the error body to the fragment's dialog.
 */
package app.devicechange

import android.content.Context
import api2.ApiService
import app.auth.model.DeviceLoginRequest
import app.context.ContextHolder
import app.helpers.ServiceSupport.Companion.createRetrofit
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.RegisterDevicesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceRegistrar(context: Context) {
    val repository = ContextHolder(context)
    lateinit var deviceName: String
    lateinit var deviceId: String
    lateinit var documentNumber: String
    lateinit var clientId: String
    lateinit var publicKey: String
    lateinit var sessionToken: String
    /**
     * activity and fragment must both be assigned before registerDevice runs, or the result
     * branches throw UninitializedPropertyAccessException.
     */
    lateinit var activity: DeviceChangeActivity
    lateinit var fragment: RegisterDevicesFragment

    suspend fun registerDevice(context: Context, payload: DeviceLoginRequest, sessionToken: String) {
        val apiService = createRetrofit(repository, context, ApiService::class.java)

        val call =
            withContext(Dispatchers.IO) {
                val nativeValue = NativeLib.dc("c2lnbmlu").toString()
                apiService.postWithDeviceId(nativeValue, payload, sessionToken).execute()
            }

        when (call.isSuccessful) {
            true -> {
                val password = payload.password
                // The view model is stored only after a 2xx response, so later steps never see a
                // password that failed to register.
                activity.deviceChangeSharedViewModel.password = password
                fragment.showSuccessView()
            }
            false -> {
                val errorBody = call.errorBody()!!
                fragment.showDialog(errorBody)
            }
        }
    }
}
