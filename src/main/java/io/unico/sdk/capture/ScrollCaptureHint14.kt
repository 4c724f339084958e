package io.unico.sdk.capture

import android.content.Context

/** Factory of a plain [openOrCreateDatabase], made with the context, flag and text getScrollCaptureHint was given. */
internal class ScrollCaptureHint14(
    private val context: Context,
    private val flag: Boolean,
    private val value: String
) : () -> openOrCreateDatabase {
    override fun invoke(): openOrCreateDatabase = object : openOrCreateDatabase {}
}
