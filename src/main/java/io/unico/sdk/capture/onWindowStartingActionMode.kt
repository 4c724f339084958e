package io.unico.sdk.capture

import android.content.Context

/** The service over the registered [Context] that [CaptureSdkLoader2] makes and [CaptureSdkLoader] registers (no member is called). */
class onWindowStartingActionMode(val context: Context)
