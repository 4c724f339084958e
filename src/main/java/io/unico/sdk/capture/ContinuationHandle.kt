package io.unico.sdk.capture

/** The continuation handle of a capture. */
interface ContinuationHandle
