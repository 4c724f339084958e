/*
 * Persists analytics events as a single Gson JSON string in private SharedPreferences and edits
 * them in place. Each public mutator loads the whole cache and finds or appends the event by name
 * through getOrCreateEvent. It then changes that event's values map, writes everything back with
 * saveCache and returns the in-memory cache. The expired and waiver setters also enqueue a one-off
 * WorkManager job. Every call reloads from storage, so later edits to a returned cache persist
 * only if it is passed to saveCache.
 */
package appsflyer.cache

import android.content.Context
import app.form.currentDate
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager
import com.google.gson.Gson
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal object AppsFlyerCacheStore {
    /**
     * Returns this same singleton object.
     */
    val instance get() = this

    /**
     * Stores or overwrites one key for the event, creating the event if needed; for example,
     * putValue(ctx, e, "k", 1) on an empty store saves a single event e with values {k=1}.
     */
    fun putValue(context: Context, name: AnalyticsEvent, key: String, value: Any?): AppsFlyerCache {
        val cache = loadCache(context)

        val event = getOrCreateEvent(cache, name)

        event.values[key] = value

        saveCache(context, cache)

        return cache
    }

    /**
     * Only this method is synchronized; when the key is absent it parses the JSON of an empty
     * cache, so a first run yields no events.
     */
    @Synchronized
    fun loadCache(context: Context): AppsFlyerCache {
        val gson = Gson()
        val default = Gson().toJson(AppsFlyerCache())
        val json = context.getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE)
            .getString("preferences_new_appsflyer", default)

        // If parsing yields null, a fresh empty cache is returned instead.
        return gson.fromJson(json, AppsFlyerCache::class.java) ?: AppsFlyerCache()
    }

    fun getOrCreateEvent(cache: AppsFlyerCache, name: AnalyticsEvent): AppsFlyerEvent {
        // Matches by reference identity (===), not equals; a new event is appended to the list in
        // memory only, so callers must save the cache for it to persist.
        var event = cache.listEvents.firstOrNull { it.name === name }
        if (event == null) {
            event = AppsFlyerEvent(name)
            cache.listEvents.add(event)
        }
        return event
    }

    fun scheduleSync(context: Context) {
        // Builds a one-off work request for AppsFlyerWorkManager and enqueues it
        val workRequest = OneTimeWorkRequest.Builder(AppsFlyerWorkManager::class.java)
            .build()

        // This only enqueues the work; the sync runs later on WorkManager's schedule, not inside
        // this call.
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    /**
     * Removes the status and error message; if the event did not exist, it is created empty and
     * that empty event is saved.
     */
    fun clearStatus(context: Context, name: AnalyticsEvent): AppsFlyerCache {
        val cache = loadCache(context)

        val event = getOrCreateEvent(cache, name)

        event.values.remove("Status")
        event.values.remove("Mensagem de erro")

        saveCache(context, cache)
        return cache
    }

    fun addDataIfPresent(context: Context, name: AnalyticsEvent): AppsFlyerCache {
        val cache = loadCache(context)

        val event = getOrCreateEvent(cache, name)

        // For an event with no values nothing is saved, but the returned cache still holds any
        // empty event that getOrCreateEvent just appended.
        if (event.values.isNotEmpty()) {
            event.values["Data"] = currentDate()
            saveCache(context, cache)
        }

        return cache
    }

    fun saveCache(context: Context, cache: AppsFlyerCache): Boolean {
        val json = Gson().toJson(cache)

        val editor = context
            .getSharedPreferences("shared_preferences.file_key", Context.MODE_PRIVATE)
            .edit()
        editor.putString("preferences_new_appsflyer", json)
        // commit writes synchronously and reports success, but no caller in this object reads the
        // result.
        return editor.commit()
    }

    fun setStatusExpired(context: Context): AppsFlyerCache {
        val cache = loadCache(context)

        // Targets the most recently appended event, not one chosen by name; with no events nothing
        // is saved or scheduled.
        cache.listEvents.lastOrNull()?.let { eventItem ->
            val event = getOrCreateEvent(cache, eventItem.name)
            // Overwrites any earlier status, unlike setStatusWaiver.
            event.values["Status"] = "Expirado"
            saveCache(context, cache)

            scheduleSync(context)
        }

        return cache
    }

    fun setStatusFailure(context: Context, message: String, name: AnalyticsEvent): AppsFlyerCache {
        val cache = loadCache(context)

        val event = getOrCreateEvent(cache, name)

        // Status and message are written together; clearStatus removes both keys again.
        event.values["Status"] = "Insucesso"
        event.values["Mensagem de erro"] = message

        saveCache(context, cache)
        return cache
    }

    fun setStatusSuccess(context: Context, name: AnalyticsEvent): AppsFlyerCache {
        val cache = loadCache(context)

        val event = getOrCreateEvent(cache, name)
        event.values["Status"] = "Sucesso"

        saveCache(context, cache)
        return cache
    }

    fun setStatusWaiver(context: Context): AppsFlyerCache {
        val cache = loadCache(context)

        cache.listEvents.lastOrNull()?.let { eventItem ->
            val event = getOrCreateEvent(cache, eventItem.name)

            // An existing status is kept, yet the cache is still saved and a sync is still
            // scheduled.
            if (!event.values.containsKey("Status")) {
                event.values["Status"] = "Desistência"
            }

            saveCache(context, cache)

            scheduleSync(context)
        }

        return cache
    }
}
