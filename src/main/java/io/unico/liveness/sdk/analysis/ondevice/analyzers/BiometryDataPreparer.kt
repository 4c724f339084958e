/*
 * Turns a bitmap into a one-image [1][height][width][3] float array of raw RGB values from 0 to
 * 255, dropping alpha and applying no normalization.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import android.graphics.Bitmap
import android.graphics.Color

class BiometryDataPreparer {

    internal fun prepareData(bitmap: Bitmap): Array<Array<Array<FloatArray>>> {
        val width = bitmap.width
        val height = bitmap.height
        val images = Array(1) {
            Array(height) { Array(width) { FloatArray(3) } }
        }
        for (i in 0 until height) {
            for (j in 0 until width) {
                // getPixel takes x then y, so j is the column; a pixel 0xFF804020 yields 128, 64,
                // 32.
                val pixel = bitmap.getPixel(j, i)
                images[0][i][j][0] = Color.red(pixel).toFloat()
                images[0][i][j][1] = Color.green(pixel).toFloat()
                images[0][i][j][2] = Color.blue(pixel).toFloat()
            }
        }
        return images
    }
}
