package io.unico.sdk.capture

/** Provides the capture dependencies. */
interface DependencyProvider
