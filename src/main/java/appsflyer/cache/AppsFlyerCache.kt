/*
 * Holds the list of recorded events that Gson serializes as one object.
 */
package appsflyer.cache

import com.google.gson.annotations.SerializedName

internal data class AppsFlyerCache(
    @SerializedName("listEvents")
    val listEvents: MutableList<AppsFlyerEvent> = mutableListOf()
)
