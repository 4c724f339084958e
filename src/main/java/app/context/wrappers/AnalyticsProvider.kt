package app.context.wrappers

/**
 * The analytics provider that AnalyticsProviders groups (ContextHolderOne).
 */
interface AnalyticsProvider
