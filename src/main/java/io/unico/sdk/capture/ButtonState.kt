package io.unico.sdk.capture

/** The registered service that a [Button] is made from. */
interface ButtonState
