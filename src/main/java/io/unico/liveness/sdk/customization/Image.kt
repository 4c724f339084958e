package io.unico.liveness.sdk.customization

import androidx.annotation.DrawableRes

/**
 * Class that wraps an image's resource or its bitmap
 */
sealed class Image {
    data class Drawable(@DrawableRes val resource: Int) : Image()
    /**
     * Fully qualified because this nested class's name shadows Android's Bitmap.
     */
    data class Bitmap(val bitmap: android.graphics.Bitmap) : Image()
}
