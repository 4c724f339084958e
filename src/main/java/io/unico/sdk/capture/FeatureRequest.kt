package io.unico.sdk.capture

/** A value handed to [CallbackHandler] (no member is read). */
interface FeatureRequest
