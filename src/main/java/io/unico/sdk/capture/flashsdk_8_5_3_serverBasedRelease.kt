package io.unico.sdk.capture

/** The service that debug resolves from [ServiceLocator] and starts. */
interface flashsdk_8_5_3_serverBasedRelease {
    fun getDrawableState()
}
