package io.unico.sdk.capture

/** A transform from [P] to [R]. */
interface Transform<P, R>
