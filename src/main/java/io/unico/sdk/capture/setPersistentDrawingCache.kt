package io.unico.sdk.capture

/** The service that BindIsolatedService8 builds and CaptureSdkLoader registers (no member is called). */
interface setPersistentDrawingCache
