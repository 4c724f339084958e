package io.unico.sdk.capture

import android.content.Context

/**
 * A capture-SDK service made over the registered [Context] (CaptureSdkLoader registers
 * CaptureSdkLoader10, which builds it); no caller reads a member of it.
 */
class removeStickyBroadcastAsUser(context: Context)
