package io.unico.sdk.capture

/** The [SdkListener] over the registered [SdkClient]. */
class SdkListenerImpl(client: SdkClient) : SdkListener
