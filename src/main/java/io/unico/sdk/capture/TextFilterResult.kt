package io.unico.sdk.capture

/** The [DrawResult] over the registered [WindowActionMode]. */
class TextFilterResult(mode: WindowActionMode) : DrawResult
