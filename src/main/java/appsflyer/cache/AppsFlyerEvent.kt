package appsflyer.cache

import iv.b_2

/**
 * The store keeps one entry per name. values maps field keys such as Status and Data to their
 * value.
 */
internal data class AppsFlyerEvent(
    @b_2("name")
    val name: AnalyticsEvent,
    @b_2("values")
    val values: MutableMap<String, Any?> = mutableMapOf()
)
