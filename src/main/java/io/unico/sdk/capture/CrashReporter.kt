package io.unico.sdk.capture

/** Makes the [CrashReport] of an uncaught error for [CrashHandler]. */
interface CrashReporter {
    companion object {
        @JvmStatic
        fun createReport(throwable: Throwable): CrashReport =
            CrashReport(throwable.javaClass.name, throwable.message, throwable.stackTraceToString())
    }
}
