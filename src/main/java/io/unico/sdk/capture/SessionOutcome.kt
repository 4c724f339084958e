package io.unico.sdk.capture

/** How a FaceTec session ended: its [SessionData], or the capture error code that it failed with. */
sealed class SessionOutcome {
    class Success(val data: SessionData) : SessionOutcome()

    class Failure(val code: Int) : SessionOutcome()
}
