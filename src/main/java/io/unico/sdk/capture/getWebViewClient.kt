package io.unico.sdk.capture

import android.content.Context

/** The service over the registered [Context] that [CaptureSdkLoader4] makes and [CaptureSdkLoader] registers (no member is called). */
class getWebViewClient(val context: Context)
