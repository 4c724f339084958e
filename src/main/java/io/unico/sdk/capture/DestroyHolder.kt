package io.unico.sdk.capture

/** The registered part that SecureServiceProvider resolves from the [ServiceLocator] (no member is read). */
interface DestroyHolder
