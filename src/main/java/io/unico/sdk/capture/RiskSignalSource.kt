package io.unico.sdk.capture

/** Risk signals of the device: root apps installed, an install from outside the store. */
interface RiskSignalSource {
    fun hasPotentialRootApps(): Boolean
    fun isAppFromPlayStore(): Boolean
}
