package io.unico.sdk.capture

/** What [setPersistentDrawingCache.load] yields: the drawn state from [onDraw] with the retry colours. */
class getIndeterminateDrawable(
    val state: setLongClickable,
    val colors: accesssetDorothyRetryColorscp,
)
