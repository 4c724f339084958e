package io.unico.sdk.capture

/** A search target, made from its [DrawableState]. */
class SearchTarget(state: DrawableState)
