package io.unico.sdk.capture

/** Maps a [P] to an [R]. */
interface ValueMapper<P, R> {
    fun map(value: P): R
}
