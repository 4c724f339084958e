package io.unico.sdk.capture

/** Processes a value of type [P] and answers with an [R]. */
interface Processor<P, R> {
    fun process(messages: P): R
}
