package io.unico.sdk.capture

/** The handle of a [StartableSource]. */
class SourceHandle
