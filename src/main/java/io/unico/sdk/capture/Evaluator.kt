package io.unico.sdk.capture

/** Evaluates a [P] to an [R]. */
interface Evaluator<P, R>
