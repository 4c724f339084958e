package io.unico.sdk.capture

/**
 * Factory for the registered [onDraw]. No first-commit class implements it; [setLongClickable] has no member,
 * so the state it yields carries nothing beyond its presence.
 */
internal object CaptureSdkLoader7 : () -> onDraw {
    override fun invoke(): onDraw = object : onDraw {
        override suspend fun getDrawableState(): setLongClickable = object : setLongClickable {}
    }
}
