package io.unico.sdk.capture

import android.content.Context

/** The capture screen's navigation icon as [CaptureInjector] registers it: made from the context, settings, name and token (no member is read). */
class NavigationIcon(
    private val context: Context,
    private val settings: CaptureSettings,
    private val name: String,
    private val token: String
)
