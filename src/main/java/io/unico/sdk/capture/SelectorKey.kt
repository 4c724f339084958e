package io.unico.sdk.capture

/** The registered selector key of an [EventPair]. */
interface SelectorKey
