package io.unico.sdk.capture

/** Runs one check that a [CheckRequest] asks for. */
interface CheckApi {
    fun check(request: CheckRequest): CheckResult
}
