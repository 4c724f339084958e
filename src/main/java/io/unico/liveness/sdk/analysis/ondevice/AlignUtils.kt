/*
 * Warps a face image so three normalized landmarks land on fixed reference spots, then returns a
 * 112x112 bitmap. align pads the source to a square, scales the reference points to that square,
 * maps the landmarks onto them with an affine matrix, and shrinks the result. The intermediate
 * bitmaps are recycled inside align, so only the returned bitmap belongs to the caller.
 */
package io.unico.liveness.sdk.analysis.ondevice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

internal object AlignUtils {

    fun align(srcImage: Bitmap, facialLandmarks: Array<DoubleArray>): Bitmap {
        val width = srcImage.width
        val height = srcImage.height
        val squaredSize = maxOf(width, height)
        val outputSize = 112
        // Reference landmark positions for a 112x112 output image.
        val referencePoints = arrayOf(
            doubleArrayOf(38.2946, 51.6963),
            doubleArrayOf(73.5318, 51.5014),
            doubleArrayOf(56.0252, 71.7366),
        )
        // Points are scaled to the square so the warp runs at full resolution; for a 640x480
        // source, (38.2946, 51.6963) becomes about (218.8, 295.4), and the final resize brings it
        // back.
        rescalePoints(referencePoints, squaredSize.toDouble(), outputSize.toDouble())

        val paddedImage = padImageToSquare(srcImage, squaredSize)
        val transformedImage = transformImage(paddedImage, width, height, facialLandmarks, referencePoints, squaredSize)
        val resizedImage = resizeImage(transformedImage, outputSize)

        paddedImage.recycle()
        transformedImage.recycle()
        return resizedImage
    }

    /**
     * Drawing at the origin puts any padding to the right or below, so source pixel coordinates,
     * and with them the landmarks, stay valid.
     */
    private fun padImageToSquare(srcImage: Bitmap, squaredSize: Int): Bitmap {
        val paddedImage = Bitmap.createBitmap(squaredSize, squaredSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paddedImage)
        canvas.drawBitmap(srcImage, 0f, 0f, null)
        return paddedImage
    }

    private fun transformImage(
        paddedImage: Bitmap,
        width: Int,
        height: Int,
        src: Array<DoubleArray>,
        dst: Array<DoubleArray>,
        squaredSize: Int,
    ): Bitmap {
        val transformedImage = Bitmap.createBitmap(squaredSize, squaredSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(transformedImage)

        val srcFloat = FloatArray(6)
        srcFloat[0] = src[0][0].toFloat() * width
        srcFloat[1] = src[0][1].toFloat() * height
        srcFloat[2] = src[1][0].toFloat() * width
        srcFloat[3] = src[1][1].toFloat() * height
        srcFloat[4] = src[2][0].toFloat() * width
        srcFloat[5] = src[2][1].toFloat() * height

        val dstFloat = floatArrayOf(
            dst[0][0].toFloat(), dst[0][1].toFloat(),
            dst[1][0].toFloat(), dst[1][1].toFloat(),
            dst[2][0].toFloat(), dst[2][1].toFloat(),
        )

        val matrix = Matrix()
        // Three point pairs give an affine transform taking landmark i to reference i; landmarks
        // are fractions, so (0.5, 0.5) on a 640x480 image starts at (320, 240).
        matrix.setPolyToPoly(srcFloat, 0, dstFloat, 0, 3)

        canvas.drawBitmap(paddedImage, matrix, null)
        return transformedImage
    }

    /**
     * Uses the larger scale ratio so the source covers the whole target, centered with the
     * overflow clipped: 640x480 into 224x224 scales by 0.467 to 298.7x224, placed at left -37.3.
     */
    internal fun scaleCenterCrop(source: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val sourceWidth = source.width
        val sourceHeight = source.height
        val xScale = newWidth.toFloat() / sourceWidth
        val yScale = newHeight.toFloat() / sourceHeight
        val scale = maxOf(xScale, yScale)
        val scaledWidth = scale * sourceWidth
        val scaledHeight = scale * sourceHeight
        val left = (newWidth - scaledWidth) / 2
        val top = (newHeight - scaledHeight) / 2

        val targetSquareRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
        val dest = Bitmap.createBitmap(newWidth, newHeight, source.config)
        val canvas = Canvas(dest)

        canvas.drawBitmap(source, null, targetSquareRect, null)
        return dest
    }

    private fun rescalePoints(points: Array<DoubleArray>, squaredSize: Double, outputSize: Double) {
        for (i in 0 until 3) {
            for (j in 0 until 2) {
                points[i][j] = (points[i][j] / outputSize) * squaredSize
            }
        }
    }

    /**
     * Filtering is off, so the downscale samples the nearest pixels.
     */
    private fun resizeImage(srcImage: Bitmap, outputSize: Int): Bitmap =
        Bitmap.createScaledBitmap(srcImage, outputSize, outputSize, false)
}
