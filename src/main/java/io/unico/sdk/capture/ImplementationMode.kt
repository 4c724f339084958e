package io.unico.sdk.capture

/** Registered in [ServiceLocator] through [ImplementationModeProvider] (no member is called). */
interface ImplementationMode
