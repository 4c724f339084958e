package io.unico.sdk.capture

/** The tint of the capture screen's foreground. */
class ForegroundTint
