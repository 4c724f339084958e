package io.unico.sdk.capture

/** The paint that a [BackgroundPaintState] holds. */
class BackgroundPaint
