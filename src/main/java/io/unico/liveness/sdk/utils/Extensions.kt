/*
 * Supplies Android helpers for locale-specific contexts, density conversions, mapping rectangles
 * from a source size into preview bounds, mirroring them, and decoding a Base64 PEM public key to
 * its body.
 */
package io.unico.liveness.sdk.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.util.Base64
import android.util.Size
import java.util.Locale

/**
 * A null locale returns the receiver itself; otherwise the configuration is copied so the original
 * resources keep their locale.
 */
fun Context.applyLocale(locale: Locale?): Context {
    var context = this
    if (locale != null) {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        context = createConfigurationContext(configuration)
    }
    return context
}

fun Float.toDp(context: Context) = this * context.resources.displayMetrics.density
fun Int.toPx(context: Context) = this / context.resources.displayMetrics.density
fun Int.toDp(context: Context) = this * context.resources.displayMetrics.density
fun Int.toIntDp(context: Context) = toDp(context).toInt()

/**
 * Each edge is scaled on its own, e.g. x 320 in a 640-wide source with bounds 0..1080 maps to 540.
 */
fun RectF.mapToPreview(source: Size, bounds: Rect): RectF {
    val rect = RectF(this)

    rect.left = rect.left.scaleForPreview(source.width, bounds.left, bounds.right)
    rect.top = rect.top.scaleForPreview(source.height, bounds.top, bounds.bottom)
    rect.right = rect.right.scaleForPreview(source.width, bounds.left, bounds.right)
    rect.bottom = rect.bottom.scaleForPreview(source.height, bounds.top, bounds.bottom)

    return rect
}

// Maps a coordinate from a source range of the given length into [start, end].
private fun Float.scaleForPreview(length: Int, start: Int, end: Int): Float {
    return this * (end - start) / length + start
}

/**
 * Reflects about x = origin and swaps the edges so left stays below right, e.g. origin 100 turns
 * 20..60 into 140..180.
 */
fun RectF.flipHorizontal(origin: Int): RectF {
    val left = origin * 2f - left
    val right = origin * 2f - right
    return RectF(right, top, left, bottom)
}

fun String.toBase64Bytes(): ByteArray = Base64.decode(this, Base64.DEFAULT)

fun String.decodeBase64(): String = String(toBase64Bytes())

fun String.preparedPublicKey(): String {
    // removeSurrounding strips the PEM markers only when both match exactly; otherwise the trimmed
    // text comes back unchanged.
    return decodeBase64().trim('\n').removeSurrounding("-----BEGIN PUBLIC KEY-----\n", "\n-----END PUBLIC KEY-----")
}
