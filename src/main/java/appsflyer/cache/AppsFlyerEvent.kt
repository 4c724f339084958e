package appsflyer.cache

import com.google.gson.annotations.SerializedName

/**
 * One named event and its key-to-value map, serialized under fixed names.
 */
internal data class AppsFlyerEvent(
    @SerializedName("name")
    val name: AnalyticsEvent,
    @SerializedName("values")
    val values: MutableMap<String, Any?> = mutableMapOf()
)
