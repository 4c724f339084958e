package io.unico.sdk.capture

/** Provides the capture errors. */
interface ErrorProvider
