package io.unico.sdk.capture

/** A handler of the secondary capture events: the same shape as [ResultHandler]. */
typealias SecondaryEventHandler<P, R> = ResultHandler<P, R>
