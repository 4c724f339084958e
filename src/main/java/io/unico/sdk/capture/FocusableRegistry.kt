package io.unico.sdk.capture

/** The capture screen's focusable views, one of the parts that [CaptureDependencies] holds (no member is called). */
interface FocusableRegistry
