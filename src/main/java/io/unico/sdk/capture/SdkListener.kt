package io.unico.sdk.capture

/** Listens to the SDK. */
interface SdkListener
