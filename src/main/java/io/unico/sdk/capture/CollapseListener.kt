package io.unico.sdk.capture

/** The listener that an [OptionalBooleanSource] accepts. */
interface CollapseListener
