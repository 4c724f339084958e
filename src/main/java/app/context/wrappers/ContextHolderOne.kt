/*
 * Declares an AnalyticsProvider built from an Android Context, with no members of its own.
 */
package app.context.wrappers

import android.content.Context

class ContextHolderOne(context: Context) : AnalyticsProvider
