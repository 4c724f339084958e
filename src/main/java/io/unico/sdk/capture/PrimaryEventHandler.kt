package io.unico.sdk.capture

/** A handler of the primary capture events: the same shape as [ResultHandler]. */
typealias PrimaryEventHandler<P, R> = ResultHandler<P, R>
