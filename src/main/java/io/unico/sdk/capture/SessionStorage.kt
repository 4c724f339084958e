package io.unico.sdk.capture

/** A registered dependency of a [SessionState]. */
interface SessionStorage
