package io.unico.sdk.capture

/** Listens for values of type [T]. */
interface ValueListener<T>
