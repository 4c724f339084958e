package imageops

import android.graphics.Bitmap
import android.graphics.Matrix
import image.tensor.ImageOperator
import image.tensor.TensorImage

/** Rotates the image counter-clockwise by [numRotation] quarter turns; a negative count turns clockwise. */
class RotateOp(private val numRotation: Int) : ImageOperator {
    override fun apply(image: TensorImage): TensorImage {
        val bitmap = image.bitmap
        val matrix = Matrix().apply { postRotate(-90f * numRotation) }
        image.load(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
        return image
    }
}
