/*
 * Picks the PlatformComponent by the SDK level that sdkVersion reports: API 23 (M) and above get
 * PlatformComponentApi23, and lower levels get LegacyPlatformComponent.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

class PlatformComponentFactory(
    private val sdkVersion: SdkVersionProvider
) {
    @SuppressLint("NewApi")
    fun create(context: Context): PlatformComponent {
        return if (this.sdkVersion.sdkInt() >= Build.VERSION_CODES.M) {
            PlatformComponentApi23(context)
        } else {
            LegacyPlatformComponent(context)
        }
    }
}
