package io.unico.sdk.capture

/** The crash reports kept from earlier runs, handed to [CrashHandler]'s listeners when it starts. */
interface CrashReportProvider {
    fun pendingReports(): List<CrashReport>
}
