/*
 * Gathers six flags from two optional sources into a SecurityReport with the app id: tampering,
 * debugger and risky-environment flags come from signals, emulator and MITM flags from security,
 * and a null source leaves its flags null.
 */
@file:JvmName("SecurityReportFactory")

package io.unico.sdk.capture

/**
 * Creates a [SecurityReport] from the given signal sources; a missing source yields null values.
 */
internal fun createSecurityReport(
    appId: String,
    signals: DeviceSignals?,
    security: SecuritySignals?
): SecurityReport {
    val isAppTampered = signals?.isAppTampered()
    val isDebugger = signals?.isDebugger()
    val isDeviceTampered = signals?.isDeviceTampered()
    val isRiskyEnvironment = signals?.isRiskyEnvironment()
    val isEmulator = security?.isEmulator()
    val hasMitm = security?.hasMitm()
    // Arguments follow the SecurityReport constructor's order, which differs from the order in
    // which the flags were read.
    return SecurityReport(
        appId,
        isEmulator,
        isRiskyEnvironment,
        isAppTampered,
        hasMitm,
        isDebugger,
        isDeviceTampered
    )
}
