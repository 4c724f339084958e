/*
 * Keeps per-event attribution data as one JSON document in shared preferences under a single key,
 * and queues BMAppsFlyerWorkManager work requests. Each update loads the stored BMAppsFlyer, finds
 * or creates the event entry by name, edits that entry's values map and writes the whole document
 * back. Status values are stored as Portuguese labels. initAppsFlyer starts the AppsFlyer SDK
 * before it queues the first request, and several update paths queue another one afterwards.
 */
package br.com.evravik.bmanalytics.core

import android.content.Context
import br.com.evravik.bmanalytics.core.appsflyer.BMAppsFlyer
import br.com.evravik.bmanalytics.core.appsflyer.BMAppsFlyerEvent
import br.com.evravik.bmanalytics.core.appsflyer.BMAppsFlyerEvents
import br.com.evravik.bmanalytics.core.appsflyer.BMAppsFlyerWorkManager
import br.com.evravik.bmanalytics.core.utils.BMSharedPreferencesUtils
import br.com.evravik.bmanalytics.core.utils.getLocalDate
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

object BMAppsFlyerEventsImpl: BMAppsFlyerEvents {

    private fun getListEventByName(
        flyer: BMAppsFlyer,
        name: String
    ): BMAppsFlyerEvent {
        // Returns the first entry with this name. When there is none, it appends a new empty
        // BMAppsFlyerEvent to the in-memory list, so even a lookup changes the flyer. The new
        // entry is stored only if the caller saves.
        return flyer.listEvents.firstOrNull { it.name == name } ?: BMAppsFlyerEvent(name)
            .also {
                flyer.listEvents.add(it)
            }
    }

    internal fun logEvent(
        context: Context,
        eventName: String,
        eventValue: HashMap<String, Any> = hashMapOf()
    ) {
        // An empty map sends nothing, so a call that uses the default argument has no effect.
        if (eventValue.isNotEmpty()) {
            logEventAppsFlyer(context, eventName, eventValue)
        }
    }

    private fun saveDate(
        context: Context,
        eventName: String
    ): BMAppsFlyer {
        val flyer = getCurrentAppsFlyer(context)

        // Ensures the event entry exists
        if (getListEventByName(flyer, eventName).values.isEmpty()) {

        }

        // The date is written only once, so later calls keep the first timestamp for this event.
        if (!getListEventByName(flyer, eventName).values.containsKey("Data")) {
            getListEventByName(flyer, eventName).values["Data"] = getLocalDate()
        }

        saveEventValue(context, flyer)

        return flyer
    }

    internal fun addCpf(context: Context, cpf: String) {
        val flyer = getCurrentAppsFlyer(context)
        // The CPF goes to the last event in the stored list, whatever its name. With no events it
        // is dropped, and an existing CPF is never overwritten.
        val lastEvent = flyer.getLastEventIfExist()
        if (lastEvent != null) {
            //CPF
            if (!getListEventByName(flyer, lastEvent.name).values.containsKey("CPF")) {
                getListEventByName(flyer, lastEvent.name).values["CPF"] = cpf
                saveEventValue(context, flyer)
            }
        }
    }

    @Synchronized
    internal fun getCurrentAppsFlyer(context: Context): BMAppsFlyer {
        // When nothing is stored yet, the default is the JSON of an empty BMAppsFlyer.
        val json = BMSharedPreferencesUtils.getString(
            context,
            "bm_preferences_new_appsflyer",
            Gson().toJson(BMAppsFlyer())
        )
        val clazz = Gson().fromJson(json, BMAppsFlyer::class.java)
        // Gson returns null for input such as an empty string, so a fresh instance is used
        // instead.
        return clazz ?: BMAppsFlyer()
    }

    fun initAppsFlyer(context: Context, keyAppsFlyer: String, debugLog: Boolean) {
        // Debug logging is set before init and start so that it covers SDK startup, and init is
        // given no conversion listener.
        AppsFlyerLib.getInstance().apply {
            setDebugLog(debugLog)
            init(keyAppsFlyer, null, context)
            start(context)
        }

        logEventWithWorkerManager(context)
    }

    internal fun logEventWithWorkerManager(context: Context) {
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequest.Builder(BMAppsFlyerWorkManager::class.java).build()
        )
    }

    fun registerEvent(
        context: Context,
        statusName: String,
        eventName: String,
        mapValues: Map<String, Any>,
        exception: String
    ) {
        // success and failure always overwrite Status, and waiver writes a Status only when none
        // exists. expired marks the last stored event whatever eventName is, and any other
        // statusName changes no status.
        when (statusName) {
            "success" -> {
                //Status
                val flyer = getCurrentAppsFlyer(context)
                getListEventByName(flyer, eventName).values["Status"] = "Sucesso"
                saveEventValue(context, flyer)
            }
            "failure" -> {
                //Status
                val flyer = getCurrentAppsFlyer(context)
                getListEventByName(flyer, eventName).values["Status"] = "Insucesso"
                getListEventByName(flyer, eventName).values["Mensagem de erro"] = exception
                saveEventValue(context, flyer)
            }
            "waiver" -> {
                //Status
                val flyer = getCurrentAppsFlyer(context)
                if (!getListEventByName(flyer, eventName).values.containsKey("Status")) {
                    getListEventByName(flyer, eventName).values["Status"] = "Desistência"
                    saveEventValue(context, flyer)
                }
            }
            "expired" -> {
                //Status
                val flyer = getCurrentAppsFlyer(context)
                val lastEvent = flyer.getLastEventIfExist()
                if (lastEvent != null) {
                    getListEventByName(flyer, lastEvent.name).values["Status"] = "Expirado"
                    saveEventValue(context, flyer)
                }
            }
        }
        // Each pair is loaded, set and saved on its own, so a map of three entries costs three
        // preference reads and three writes.
        for ((key, value) in mapValues) {
            val flyer = getCurrentAppsFlyer(context)
            getListEventByName(flyer, eventName).values[key] = value
            saveEventValue(context, flyer)
        }

        // Work is queued for every statusName, including ones no branch recognizes.
        logEventWithWorkerManager(context)
    }

    internal fun setEventValue(context: Context, eventName: String, key: String, value: Any?) {
        val flyer = getCurrentAppsFlyer(context)
        // The cast lets a null value be stored, which the Any-typed map would not accept.
        @Suppress("UNCHECKED_CAST")
        (getListEventByName(flyer, eventName).values as MutableMap<String, Any?>)[key] = value
        saveEventValue(context, flyer)
        // saveDate reloads from preferences after the save above, so it sees this value and adds
        // Data only if the event lacks it.
        saveDate(context, eventName)
    }

    internal fun setStatusErrorFailure(
        messageError: String,
        context: Context,
        eventName: String
    ) {
        val flyer = getCurrentAppsFlyer(context)
        // Unlike the failure branch of registerEvent, this stores the status without queuing work.
        getListEventByName(flyer, eventName).values["Status"] = "Insucesso"
        getListEventByName(flyer, eventName).values["Mensagem de erro"] = messageError
        saveEventValue(context, flyer)
    }

    internal fun setStatusExpired(context: Context) {
        val flyer = getCurrentAppsFlyer(context)
        val lastEvent = flyer.getLastEventIfExist()
        if (lastEvent != null) {
            getListEventByName(flyer, lastEvent.name).values["Status"] = "Expirado"
            saveEventValue(context, flyer)
            // Work is queued only when there is a last event to mark.
            logEventWithWorkerManager(context)
        }
    }

    internal fun setStatusSuccess(context: Context, eventName: String) {
        val flyer = getCurrentAppsFlyer(context)
        getListEventByName(flyer, eventName).values["Status"] = "Sucesso"
        saveEventValue(context, flyer)
    }

    internal fun setStatusWaiver(context: Context, eventName: String) {
        val flyer = getCurrentAppsFlyer(context)
        // A waiver never replaces an existing status such as Sucesso, Insucesso or Expirado; it
        // only fills an empty one.
        if (!getListEventByName(flyer, eventName).values.containsKey("Status")) {
            getListEventByName(flyer, eventName).values["Status"] = "Desistência"
            saveEventValue(context, flyer)
            logEventWithWorkerManager(context)
        }
    }

    private fun BMAppsFlyer.getLastEventIfExist(): BMAppsFlyerEvent? {
        return listEvents.lastOrNull()
    }

    private fun saveEventValue(context: Context, cache: BMAppsFlyer): Boolean {
        // Returns the Boolean from putString, and no caller here reads it.
        return BMSharedPreferencesUtils.putString(
            context,
            "bm_preferences_new_appsflyer",
            Gson().toJson(cache)
        )
    }
}
