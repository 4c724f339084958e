package io.unico.sdk.capture

/** The result of a capture SDK request: the SDK's [Outcome] under the name its fetchers use. */
typealias UnicoCheckResult<T> = Outcome<T>
