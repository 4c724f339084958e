package io.unico.sdk.capture

/** The registered part that [ClassProvider] resolves from the [ServiceLocator] and wraps in a [setImageIcon]. */
interface isLaidOut
