package io.unico.sdk.capture

/** The part that [ClassProvider] makes over the registered [isLaidOut] (isDrawingCacheEnabled registers ClassProvider for it). */
interface setKeepScreenOn
