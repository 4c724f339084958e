/*
 * Declares a Koin module with three singletons: two context-backed holders registered under their
 * interfaces, and an AnalyticsProviders built from those same two instances.
 */
package app.di

import app.analytics.AnalyticsProviders
import app.context.wrappers.CacheStore
import app.context.wrappers.ContextHolderOne
import app.context.wrappers.ContextHolderTwo
import app.context.wrappers.AnalyticsProvider

import org.koin.dsl.module

val appModule = module {
    single<AnalyticsProvider> {
        ContextHolderOne(context = get())
    }

    single<CacheStore> {
        ContextHolderTwo(context = get())
    }

    // Resolves both interface singletons, so AnalyticsProviders shares the same instances that
    // other injection points receive.
    single {
        val cacheStore = get<CacheStore>()
        val analyticsProvider = get<AnalyticsProvider>()

        AnalyticsProviders(
            firebaseAnalyticsProvider = cacheStore,
            appsFlyerAnalyticsProvider = analyticsProvider
        )
    }
}
