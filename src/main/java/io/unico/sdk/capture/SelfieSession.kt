package io.unico.sdk.capture

/** A selfie capture session. */
interface SelfieSession
