package io.unico.sdk.capture

/** The registered source of the SDK callbacks. */
interface CallbackSource
