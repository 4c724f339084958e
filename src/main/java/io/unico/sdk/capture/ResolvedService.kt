package io.unico.sdk.capture

/** A service registered in [ServiceLocator] and resolved by type. */
interface ResolvedService
