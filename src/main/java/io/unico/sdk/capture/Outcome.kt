package io.unico.sdk.capture

/** The result of one of the capture SDK's calls: the value it gave, or the error it ended with. */
sealed class Outcome<out T> {
    class Success<out T>(@JvmField val value: T) : Outcome<T>() {
        fun value(): T = value
    }

    class Failure(@JvmField val error: Throwable) : Outcome<Nothing>() {
        fun error(): Throwable = error
    }
}
