/*
 * WorkManager job that flushes queued AppsFlyer events. It loads the stored BMAppsFlyer list and
 * adjusts each event's values. It then sends each event through BMAppsFlyerEventsImpl.logEvent,
 * deletes the stored list and reports success.
 */
package br.com.evravik.bmanalytics.core.appsflyer

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import br.com.evravik.bmanalytics.core.BMAppsFlyerEventsImpl
import br.com.evravik.bmanalytics.core.utils.BMSharedPreferencesUtils

internal class BMAppsFlyerWorkManager(
        private val context: Context,
        params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): ListenableWorker.Result {
        BMAppsFlyerEventsImpl.getCurrentAppsFlyer(applicationContext).listEvents.map {
            // An event with no status is sent as STATUS_CLOSED.
            if (!it.values.containsKey(BMAppsFlyerConstants.STATUS)) {
                it.values[BMAppsFlyerConstants.STATUS] = BMAppsFlyerConstants.STATUS_CLOSED
            }
            // Any value is checked, not only Status. For example, {Status=Sucesso, Mensagem de
            // erro=x} is sent as {Status=Sucesso}, while an event with Status=Insucesso keeps its
            // message.
            if (!it.values.containsValue(BMAppsFlyerConstants.STATUS_FAILURE)) {
                it.values.remove(BMAppsFlyerConstants.ERROR_MESSAGE)
            }
            BMAppsFlyerEventsImpl.logEvent(applicationContext, it.name, HashMap(it.values))
        }
        // Runs only after the loop has passed every event to logEvent. Success is then returned,
        // so WorkManager does not run this job again.
        BMSharedPreferencesUtils.remove(applicationContext, key = BMAppsFlyerConstants.KEY_PREFERENCES_APPSFLYER)
        return ListenableWorker.Result.Success()
    }
}
