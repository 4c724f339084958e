package io.unico.sdk.capture

/** The answer to one check: its type, how it ended and its message. */
interface CheckResult {
    fun getStatus(): CheckStatus

    fun getType(): CheckType

    fun getMessage(): String?
}
