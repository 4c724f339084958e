package io.unico.sdk.capture

import android.content.Context

/** The service over the registered [Context] that [CaptureSdkLoader3] makes and [CaptureSdkLoader] registers (no member is called). */
class getNavigationIcon(val context: Context)
