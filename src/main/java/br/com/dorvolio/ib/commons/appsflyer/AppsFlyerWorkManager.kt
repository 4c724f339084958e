/*
 * Sends analytics events cached on the device to AppsFlyer from a background Worker, then clears a
 * shared-preferences flag. doWork loads the cached event list and fills in default CPF and Status
 * values on each event. It then sends each event that has values, logging both successes and
 * failures. A failed send is logged and skipped, so the method still returns success once the loop
 * ends.
 */
package br.com.dorvolio.ib.commons.appsflyer

import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AppsFlyerEvent
import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.appsflyer.AppsFlyerLib
import app.form.getBiometricCpfCnpj

class AppsFlyerWorkManager(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        private const val TAG = "ANALYTICS"
    }

    private val appContext = context

    override fun doWork(): ListenableWorker.Result {
        val cache = AppsFlyerCacheStore.instance.loadCache(appContext).listEvents

        for (appsFlyerEvent in cache) {
            // Defaults are written into the event before it is copied, so the sent map and the log
            // line both include them.
            insertCPFStatusAfterService(appsFlyerEvent)

            val eventName = appsFlyerEvent.name.name
            val eventValue = HashMap(appsFlyerEvent.values)
            if (eventValue.isNotEmpty()) {
                try {
                    // An exception from one event is caught here, so the remaining events are
                    // still sent.
                    AppsFlyerLib.getInstance().logEvent(applicationContext, eventName, eventValue)
                    Log.d(TAG, "EVENT-NAME:  $eventName - PARAMS: $eventValue")
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "EVENT SENT ERROR -> EVENT-NAME:  $eventName - PARAMS: $eventValue" +
                            " - PROVIDER: APPS FLYER ANALYTICS - ERROR: ${e.message}"
                    )
                }
            }
        }

        // The key is removed only after every cached event has been tried, and commit() writes the
        // change synchronously before the result is returned.
        val editor = applicationContext
            .getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE)
            .edit()
        editor.remove("preferences_new_appsflyer")
        editor.commit()

        return ListenableWorker.Result.success()
    }

    /**
     * Changes the event's map in place and keeps any CPF or Status it already has. CPF is added
     * only when getBiometricCpfCnpj returns a value, while a missing Status is always set to
     * "Encerrado".
     */
    private fun insertCPFStatusAfterService(event: AppsFlyerEvent) {
        val cpf = getBiometricCpfCnpj()
        if (!event.values.containsKey("CPF") && cpf != null) {
            event.values["CPF"] = cpf
        }

        if (!event.values.containsKey("Status")) {
            event.values["Status"] = "Encerrado"
        }
    }
}
