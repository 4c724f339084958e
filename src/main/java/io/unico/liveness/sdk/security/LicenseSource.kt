/*
 * Tells where a license is loaded from: a file path or a numeric asset id.
 */
package io.unico.liveness.sdk.security

sealed class LicenseSource {
    data class LicenseFilePath(val path: String) : LicenseSource()
    data class LicenseAssetId(val id: Int) : LicenseSource()
}
