package io.unico.sdk.capture

/** The selfie that a [SelfieSuccessCallback] gets. */
class SelfieData
