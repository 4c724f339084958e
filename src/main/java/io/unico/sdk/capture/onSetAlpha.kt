package io.unico.sdk.capture

/** The parameter of an [obtainStyledAttributes] use case. */
interface onSetAlpha
