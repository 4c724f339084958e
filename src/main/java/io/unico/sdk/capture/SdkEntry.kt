package io.unico.sdk.capture

/** An entry that the SDK registers. */
interface SdkEntry
