package app.context.wrappers

/**
 * The Firebase-side analytics store that AnalyticsProviders groups (ContextHolderTwo).
 */
interface CacheStore
