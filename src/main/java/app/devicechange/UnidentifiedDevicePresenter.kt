/*
 * Performs one recognition lookup for the unidentified devices screen and passes the result to the
 * fragment. The activity, fragment, deviceId and documentNumber must all be set before
 * submitRecognition is called.
 */
package app.devicechange

import android.content.Context
import api2.ApiService
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.UnidentifiedDevicesFragment
import app.context.ContextHolder
import app.helpers.ServiceSupport.Companion.createRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnidentifiedDevicePresenter(context: Context) {

    lateinit var activity: DeviceChangeActivity
    lateinit var fragment: UnidentifiedDevicesFragment

    val serviceFactory = ContextHolder(context)
    lateinit var documentNumber: String
    lateinit var deviceId: String
    lateinit var clientId: String
    lateinit var publicKey: String

    suspend fun submitRecognition(context: Context, sessionId: String?) {
        // Unlike DeviceChangePresenter, the stored token is sent as is, with no Bearer prefix
        // added.
        val accessToken = activity.getStoredAccessToken()
        val service = createRetrofit(serviceFactory, context, ApiService::class.java)
        val response = withContext(Dispatchers.IO) {
            service.getCustomer(
                NativeLib.dc("cmVjb2duaXRpb24.").toString(),
                accessToken,
                "application/json",
                sessionId!!,
                deviceId,
                documentNumber
            ).execute()
        }

        // On success the fragment receives the whole Retrofit response; on failure, a missing
        // error body makes the assertion throw.
        if (response.isSuccessful) fragment.showDialog(response)
        else fragment.showDialogError(response.errorBody()!!)
    }
}
