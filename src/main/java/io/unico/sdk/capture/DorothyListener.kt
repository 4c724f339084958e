package io.unico.sdk.capture

/** The one to whom the liveness flow (DorothyActivity, LivenessCapture) hands its result back. */
interface DorothyListener {
    fun closeSDK(result: CaptureResult<*>, details: CaptureDetails?, onDismiss: () -> Unit)

    fun onCompleted(enabled: Boolean)

    fun encrypt(result: CaptureResult<*>, callback: EncryptedCallback)

    // LivenessCapture's name for closeSDK
    fun onCaptureResult(result: CaptureResult<*>, details: CaptureDetails?, onDismiss: () -> Unit) =
        closeSDK(result, details, onDismiss)
}

typealias DismissCallback = DorothyListener
