package io.unico.sdk.capture

/** Controls a [CaptureSession]; made by [WindowFocusFactory] from the registered session. */
class SessionController(session: CaptureSession)
