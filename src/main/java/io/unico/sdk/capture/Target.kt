package io.unico.sdk.capture

/** The registered part that [DecryptingFunction] resolves from the [ServiceLocator] and wraps in a [Found]. */
interface Target
