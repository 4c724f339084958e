package io.unico.sdk.capture

/** Cursor of clearViewTranslationCallback's message routine: the position. */
class getCacheDir {
    @JvmField
    var getDrawableState: Int = 0
}
