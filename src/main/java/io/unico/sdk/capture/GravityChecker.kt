/*
 * Adapts one SecurityProvider to many source interfaces. String reads go through its client or
 * loadValue and turn empty results or any Exception into null, or into "" for readValueOrEmpty.
 * The boolean checks and writeValue call through without catching, so their exceptions reach the
 * caller.
 */
package io.unico.sdk.capture

public class GravityChecker(
    private val securityProvider: SecurityProvider
) : DeviceInfoSource,
    DebuggerDetector,
    IntegritySource,
    EnvironmentSource,
    DeviceStateSource,
    SecurityStatusSource,
    TamperStatusSource,
    RiskSignalSource,
    SecurityValueStore {

    override fun readValue(): String? {
        return try {
            // ifEmpty maps "" to null, so callers see null alike for empty, missing and failed
            // reads.
            securityProvider.client().v4pza6qr()?.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    override fun isDebuggerDetected(): Boolean {
        return securityProvider.deviceChecks().debuggerDetected()
    }

    override fun readValueOrEmpty(): String {
        return try {
            securityProvider.client().tdlc2mx3()
        } catch (e: Exception) {
            ""
        }
    }

    override suspend fun fetchValue(): String? {
        return try {
            // Same empty-to-null rule as readValue, applied to the suspending load.
            securityProvider.loadValue()?.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    override fun isDeviceRooted(): Boolean {
        return securityProvider.deviceChecks().isDeviceRooted()
    }

    override fun isSimulator(): Boolean {
        return securityProvider.deviceChecks().isSimulator()
    }

    override fun hasPotentialRootApps(): Boolean {
        return securityProvider.deviceChecks().checkPotentialRootApps()
    }

    override fun isAppFromPlayStore(): Boolean {
        return securityProvider.deviceChecks().isAppFromPlayStore()
    }

    override fun hasPossibleHook(): Boolean {
        return securityProvider.deviceChecks().possibleHookCheck()
    }

    override fun writeValue(value: String?) {
        securityProvider.client().ga1m77e3(value)
    }
}
