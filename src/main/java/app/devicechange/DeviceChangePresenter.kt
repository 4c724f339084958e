/*
 * Runs the authenticated network calls of the device change flow and hands each result to the
 * activity and fragment held in the lateinit fields. Both fields must be assigned before any call,
 * and fetchDeviceId also needs documentNumber and deviceId set. Each method builds a Bearer header
 * from the activity's stored token and creates the service through createRetrofit. It then runs
 * the blocking call on the IO dispatcher, and resumes on the caller's dispatcher to update the
 * fragment or activity.
 */
package app.devicechange

import android.app.Activity
import android.content.Context
import api2.ApiService
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.SuccessDeviceChangeFragment
import app.context.ContextHolder
import app.helpers.ServiceSupport.Companion.createRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.auth.model.DeviceBody
import response.ActionResponse
import response.CustomerResponse

class DeviceChangePresenter(var context: Context?) {

    lateinit var activity: DeviceChangeActivity
    lateinit var fragment: SuccessDeviceChangeFragment

    /**
     * Evaluated at construction, so a null context passed to the constructor throws here before
     * any method can run.
     */
    val serviceFactory = ContextHolder(context!!)
    /**
     * Read by fetchDeviceId; reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var documentNumber: String
    lateinit var deviceId: String
    lateinit var clientId: String
    lateinit var publicKey: String

    suspend fun verifyDevice(body: DeviceBody) {
        val accessToken = "Bearer ${activity.getStoredAccessToken()}"

        val service = createRetrofit(serviceFactory, context!!, ApiService::class.java)
        // execute() blocks the thread until the reply arrives, so it is moved onto Dispatchers.IO.
        val response = withContext(Dispatchers.IO) {
            service.postWithAuth(NativeLib.dc("ZGV2aWNl").toString(), accessToken, "application/json", body).execute()
        }

        if (response.isSuccessful) {
            // Suspends for 25 seconds before using the result; the thread is not blocked.
            delay(25000L)
            val actionResponse = response.body() as ActionResponse

            val uuidService = actionResponse.uuid

            // Any exception while saving the uuid is ignored, so the branch below still runs.
            try {
                activity.getSharedPreferences("SHARED_DEVICE_CHANGE", Context.MODE_PRIVATE).edit()
                    .apply { putString("UUID_SERVICE_DEVICE", uuidService) }.commit()
            } catch (exception: Exception) {
            }

            val vm = activity.deviceChangeSharedViewModel
            // With the shared view model enabled, the fragment reports success; otherwise it shows
            // feedback built from the action response.
            if (vm.isEnabled) fragment.returnResultOkAfterRecognitionSuccess()
            else fragment.showFeedBack(actionResponse)

        } else {
            // The non-null assertion throws if a failed response has no error body.
            fragment.showDialogError(response.errorBody()!!)
        }
    }

    suspend fun resetRecognition(body: DeviceBody) {
        val accessToken = "Bearer ${activity.getStoredAccessToken()}"
        val sessionID = activity.deviceChangeSharedViewModel.sessionId
        val service = createRetrofit(serviceFactory, context!!, ApiService::class.java)
        val response = withContext(Dispatchers.IO) {
            service.postWithToken(
                NativeLib.dc("c2lnbnVwL3NpeGRpZ2l0cy9yZXNldC9yZWNvZ25pdGlvbg..").toString(),
                accessToken,
                "application/json",
                sessionID,
                body
            ).execute()
        }

        if (response.isSuccessful) {
            delay(25000L)
            activity.setResult(Activity.RESULT_OK)
        } else {
            fragment.showDialogError(null)
        }

        // Runs after both branches, so the activity closes on success and on failure.
        activity.finish()
    }


    /**
     * Uses the context parameter rather than the constructor's context, and throws if sessionId is
     * null.
     */
    suspend fun fetchDeviceId(context: Context, sessionId: String?) {
        val accessToken = "Bearer ${activity.getStoredAccessToken()}"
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

        if (response.isSuccessful) fragment.restoreDeviceId(response.body() as CustomerResponse)
        else fragment.showDialogError(response.errorBody()!!)
    }
}
