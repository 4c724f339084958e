package io.unico.sdk.capture

/** The state of a capture session, made from its registered dependencies. */
class SessionState(user: SessionUserSource, storage: SessionStorage, lookup: CaptureLookup, hints: CaptureHints)
