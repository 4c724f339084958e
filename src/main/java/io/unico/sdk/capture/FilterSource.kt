package io.unico.sdk.capture

/** The registered filter source of a [RightContract]. */
interface FilterSource
