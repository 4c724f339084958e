package io.unico.sdk.capture

/** The outcome of a load: its data, or the failure's token. */
sealed class LoadResult<out T> {
    class Success<out T>(private val value: T) : LoadResult<T>() {
        fun data(): T = value
        fun response(): T = value
    }

    class Failure(private val token: String?) : LoadResult<Nothing>() {
        fun token(): String? = token
    }
}
