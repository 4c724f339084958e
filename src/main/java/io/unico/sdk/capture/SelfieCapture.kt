package io.unico.sdk.capture

import android.content.Context

/** The selfie capture that [CaptureFactory] makes for a context. */
class SelfieCapture(context: Context)
