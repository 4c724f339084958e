package io.unico.sdk.capture

import android.content.Context

/** The service over the registered [Context] that [CaptureSdkLoader5] makes and [CaptureSdkLoader] registers (no member is called). */
class setChildrenDrawnWithCacheEnabled(val context: Context)
