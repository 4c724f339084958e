package io.unico.sdk.capture

/** The capture SDK's base of the providers of a [T] (its members stand in no file). */
interface invalidateViews<T>
