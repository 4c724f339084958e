package io.unico.sdk.capture

/** Handles one value of type [P] and answers with an [R] (null when there was nothing to handle). */
interface ResultHandler<P, R> {
    fun handle(parameter: P): R
}
