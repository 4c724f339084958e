package io.unico.sdk.capture

/** The hints of a capture component. */
interface HintsSource
