/*
 * Bundles two injected dependencies, a CacheStore and an AnalyticsProvider, into one holder.
 */
package app.analytics

import app.context.wrappers.AnalyticsProvider
import app.context.wrappers.CacheStore

class AnalyticsProviders(
    val firebaseAnalyticsProvider: CacheStore,
    val appsFlyerAnalyticsProvider: AnalyticsProvider
)
