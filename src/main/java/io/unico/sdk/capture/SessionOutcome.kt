package io.unico.sdk.capture

/** How a FaceTec session ended (a [CaptureOutcome] that a capture screen hands on): its [SessionData], or the capture error code that it failed with. */
sealed class SessionOutcome : CaptureOutcome() {
    class Success(val data: SessionData) : SessionOutcome()

    class Failure(val code: Int) : SessionOutcome()
}
