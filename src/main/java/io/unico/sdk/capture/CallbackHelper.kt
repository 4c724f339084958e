package io.unico.sdk.capture

/** Helps a [CallbackBundle] with its callbacks. */
class CallbackHelper
