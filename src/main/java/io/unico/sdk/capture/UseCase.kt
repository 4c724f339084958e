package io.unico.sdk.capture

/** A use case that turns its [P] parameters into an [R]. */
interface UseCase<P, R> {
    fun execute(params: P): R
}
