package io.unico.sdk.capture

/** Cursor of the message routines of ClassProvider, ImageView and clearViewTranslationCallback: length and position. */
class setIndeterminateTintBlendMode {
    @JvmField
    var setX: Int = 0

    @JvmField
    var setY: Int = 0
}
