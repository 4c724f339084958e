package io.unico.sdk.capture

/** The registered [CallbackSource] with its [CallbackHelper]. */
class CallbackBundle(source: CallbackSource, helper: CallbackHelper)
