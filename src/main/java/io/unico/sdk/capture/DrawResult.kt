package io.unico.sdk.capture

/** The result of a draw. */
interface DrawResult
