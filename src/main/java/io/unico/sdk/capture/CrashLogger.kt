package io.unico.sdk.capture

/** Keeps each [CrashReport] that [CrashHandler] makes. */
interface CrashLogger {
    fun log(report: CrashReport)
}
