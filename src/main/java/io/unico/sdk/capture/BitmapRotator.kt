/*
 * Rotates a bitmap to match an orientation of 90, 180 or 270 degrees, reusing one Matrix across
 * calls. Any other angle, or a failed rotation, returns the input bitmap.
 */
package io.unico.sdk.capture

import android.graphics.Bitmap
import android.graphics.Matrix

internal class BitmapRotator private constructor(private val matrix: Matrix) {

    constructor() : this(Matrix())

    fun rotateByOrientation(orientation: Int, bitmap: Bitmap): Bitmap {
        return when (orientation) {
            90 -> rotateBitmap(bitmap, 90)
            180 -> rotateBitmap(bitmap, 180)
            // -90 gives the same result as rotating by 270.
            270 -> rotateBitmap(bitmap, -90)
            else -> bitmap
        }
    }

    private fun rotateBitmap(source: Bitmap, degrees: Int): Bitmap {
        return try {
            val w = source.width
            val h = source.height
            matrix.setRotate(degrees.toFloat())
            Bitmap.createBitmap(source, 0, 0, w, h, matrix, true)
        } catch (e: Exception) {
            source
        }
    }

    companion object
}
