package appsflyer.cache

import iv.b_2

/**
 * Persisted as one JSON string in shared preferences. An empty list is the state on first run.
 */
internal data class AppsFlyerCache(
    @b_2("listEvents")
    val listEvents: MutableList<AppsFlyerEvent> = mutableListOf()
)
