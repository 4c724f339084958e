package io.unico.sdk.capture

/** The device-security checks that [GravityChecker] reads: the shielding SDK's client, its device checks, a stored value. */
interface SecurityProvider {
    fun client(): Client

    fun deviceChecks(): DeviceChecks

    suspend fun loadValue(): String?

    /** The shielding SDK's client, under the member names the SDK is called by. */
    interface Client {
        fun v4pza6qr(): String?
        fun tdlc2mx3(): String
        fun ga1m77e3(value: String?)
    }

    /** The SDK's checks of the device. */
    interface DeviceChecks {
        fun debuggerDetected(): Boolean
        fun isDeviceRooted(): Boolean
        fun isSimulator(): Boolean
        fun checkPotentialRootApps(): Boolean
        fun isAppFromPlayStore(): Boolean
        fun possibleHookCheck(): Boolean
    }
}
