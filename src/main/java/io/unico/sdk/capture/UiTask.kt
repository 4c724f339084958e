package io.unico.sdk.capture

/** A task that a [UiDispatcher] runs. */
class UiTask
