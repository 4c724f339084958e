package io.unico.sdk.capture

/** The registered filter mode of a capture view. */
interface FilterMode
