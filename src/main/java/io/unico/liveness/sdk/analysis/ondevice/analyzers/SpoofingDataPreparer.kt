/*
 * Converts a bitmap into a one-image [1][height][width][3] byte array of RGB values, dropping
 * alpha.
 */
package io.unico.liveness.sdk.analysis.ondevice.analyzers

import android.graphics.Bitmap
import android.graphics.Color

class SpoofingDataPreparer {

    internal fun prepareData(bitmap: Bitmap): Array<Array<Array<ByteArray>>> {
        val width = bitmap.width
        val height = bitmap.height
        val images = Array(1) {
            Array(height) { Array(width) { ByteArray(3) } }
        }
        for (i in 0 until height) {
            for (j in 0 until width) {
                val pixel = bitmap.getPixel(j, i)
                // toByte keeps the low eight bits, so 200 is stored as -56 with the same bit
                // pattern.
                images[0][i][j][0] = Color.red(pixel).toByte()
                images[0][i][j][1] = Color.green(pixel).toByte()
                images[0][i][j][2] = Color.blue(pixel).toByte()
            }
        }
        return images
    }
}
