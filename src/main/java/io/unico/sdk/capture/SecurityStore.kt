package io.unico.sdk.capture

/** Security entries: queried by key, checked against an [HMAC384], and submitted. */
interface SecurityStore {
    fun query(str: String): List<Any>?
    fun check(bytes: HMAC384): Boolean
    fun submit(str: String)
}
