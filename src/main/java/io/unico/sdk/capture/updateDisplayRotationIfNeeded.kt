package io.unico.sdk.capture

/** The type under which isDrawingCacheEnabled registers LayerTypeSecretProvider's [LayerTypeComponent]. */
interface updateDisplayRotationIfNeeded
