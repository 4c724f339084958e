package io.unico.liveness.sdk.media

import android.graphics.Bitmap
import image.tensor.ImageOperator
import image.tensor.TensorImage

/** Scales the image to [targetHeight] x [targetWidth] (height first, as its caller passes them). */
class ResizeOp(private val targetHeight: Int, private val targetWidth: Int) : ImageOperator {
    override fun apply(image: TensorImage): TensorImage {
        image.load(Bitmap.createScaledBitmap(image.bitmap, targetWidth, targetHeight, true))
        return image
    }
}
