package io.unico.sdk.capture

/** Converts a [P] into an [R]. */
interface Converter<P, R> {
    fun convert(data: P): R
}
