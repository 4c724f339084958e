package io.unico.sdk.capture

/** A target that can claim the focus. */
interface FocusTarget
