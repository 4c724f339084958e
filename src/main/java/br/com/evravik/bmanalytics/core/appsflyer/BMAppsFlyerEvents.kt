/*
 * Interface with a default method that sends one event, with its parameters, to the AppsFlyer SDK
 * and writes the name and parameters to Logcat.
 */
package br.com.evravik.bmanalytics.core.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerLib

internal interface BMAppsFlyerEvents {
    fun logEventAppsFlyer(context: Context, eventName: String, params: HashMap<String, Any> = hashMapOf()) {
        // An Exception thrown during the send is caught and logged with the provider label, so it
        // does not reach the caller.
        try {
            AppsFlyerLib.getInstance().logEvent(context, eventName, params)
            Log.d(BMAppsFlyerConstants.TAG, "EVENT-NAME:  $eventName - PARAMS: $params")
        } catch (error: Exception) {
            Log.e(
                    BMAppsFlyerConstants.TAG,
                    "EVENT SENT ERROR -> EVENT-NAME:  $eventName - PARAMS: $params - PROVIDER: ${BMAppsFlyerConstants.PROVIDER} - ERROR: ${error.message}"
            )
        }
    }
}
