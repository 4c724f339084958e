package io.unico.sdk.capture

/** A capture view setting, made by its provider through [Factory]. */
interface ImageTintBlend {
    class Factory : ImageTintBlend
}
