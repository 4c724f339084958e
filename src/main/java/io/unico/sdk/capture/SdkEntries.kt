/*
 * Hands the given SdkEntry list to SdkEntryRegistry.register, adding nothing of its own.
 */
package io.unico.sdk.capture

internal fun registerEntries(resultData: List<SdkEntry>) {
    SdkEntryRegistry.register(resultData)
}
