package io.unico.sdk.capture

/** Gives the Android SDK version that the device runs. */
interface SdkVersionProvider {
    fun sdkInt(): Int
}
