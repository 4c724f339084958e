package io.unico.sdk.capture

/** The capture screen's window insets, as an [InsetsSource] makes them. */
interface InsetsHandle
