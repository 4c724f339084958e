package io.unico.sdk.capture

/** The handle that [onMenuItemSelected15] makes from the registered services. */
interface CoroutineHandle
