package io.unico.sdk.capture

/** The source behind a [SecurityStore]. */
interface SecurityDataSource {
    fun query(str: String): List<Any>?
    fun check(bytes: HMAC384): Boolean
    fun submit(str: String)
}
