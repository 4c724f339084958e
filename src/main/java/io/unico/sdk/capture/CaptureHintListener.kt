package io.unico.sdk.capture

/** Told when the capture display hint comes; [CaptureRegistry] then registers its probes. */
interface CaptureHintListener {
    fun onCaptureDisplayHint()
}
