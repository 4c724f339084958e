package io.unico.sdk.capture

/** Fetches what [RequestParams] ask for. */
interface DataSource {
    fun fetch(params: RequestParams): Any
}
