package io.unico.sdk.capture

/**
 * Abstract base type with no members, so it adds no state or behavior to subclasses.
 */
abstract class CaptureBase
