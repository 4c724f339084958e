package io.unico.sdk.capture

/** The cursor handle of a capture. */
interface CursorHandle
