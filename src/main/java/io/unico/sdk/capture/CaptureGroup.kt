package io.unico.sdk.capture

/** The group of parts that a capture screen is built from, registered in [ServiceLocator] (no member is called). */
interface CaptureGroup
