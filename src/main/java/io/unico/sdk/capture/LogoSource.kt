package io.unico.sdk.capture

/** The source of the capture screen logo. */
interface LogoSource
