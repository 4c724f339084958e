package io.unico.sdk.capture

/** The state that a [StateRepository] loads. */
class StateResult
