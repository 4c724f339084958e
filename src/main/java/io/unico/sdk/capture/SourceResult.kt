package io.unico.sdk.capture

/** What a [SuspendingSource] or [StartableSource] gives. */
class SourceResult
