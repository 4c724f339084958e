package io.unico.sdk.capture

/** The core that a stored verification result belongs to. */
interface UnicoCheckCore
