@file:JvmName("SdkStarter")

package io.unico.sdk.capture

import android.content.Context

/**
 * Registers a new [SdkSetup] on the shared [SdkContainer] and returns that container.
 */
fun startSdk(
    context: Context,
    settings: SdkSettings,
    callbacks: SdkCallbacks,
): SdkContainer {
    val container = SdkContainer.shared
    container.register(SdkSetup(context, settings, null, callbacks))
    return container
}
