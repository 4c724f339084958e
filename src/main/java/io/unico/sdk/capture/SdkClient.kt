package io.unico.sdk.capture

/** The registered SDK client that an [SdkListenerImpl] listens to. */
interface SdkClient
