package io.unico.sdk.capture

/** A response with the date it stops being valid. */
interface ExpiringResponse {
    fun expiration(): String

    fun payload(): String
}
