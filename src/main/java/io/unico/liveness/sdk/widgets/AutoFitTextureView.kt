/*
 * Keeps a preview texture at a fixed width-to-height ratio, then scales it to fill its parent's
 * height. setAspectRatio stores the ratio and requests layout. onMeasure fits the largest box of
 * that ratio inside the offered size, and onLayout sets a matching uniform scale.
 */
package io.unico.liveness.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView
import android.view.View
import io.unico.liveness.sdk.logging.OzLogger

class AutoFitTextureView : TextureView {

    /**
     * Width-to-height ratio used by onMeasure; it stays 3:4 until setAspectRatio supplies two
     * sides that are both above zero.
     */
    private var ratio: Size = Size(3, 4)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // scale the preview so that its height fills the parent
        val targetParent = parent as? View
        // The scale is the parent height divided by the laid-out height: a 1440-high view in a
        // 1920-high parent gets about 1.333. Without a View parent the scale stays 1.
        val newViewScale = if (targetParent != null) targetParent.height.toFloat() / (bottom - top) else 1f
        if (scaleX != newViewScale || scaleY != newViewScale) {
            OzLogger.log("OzLivenessSDK", "  preview scale - $newViewScale")
            scaleX = newViewScale
            scaleY = newViewScale
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Cross-multiplied test of whether the offered box is narrower than the ratio; the fitted
        // side is truncated by integer division. With 3:4 and 1080x1920 the result is 1080x1440.
        if (ratio.height * width < ratio.width * height) {
            setMeasuredDimension(width, width * ratio.height / ratio.width)
        } else {
            setMeasuredDimension(height * ratio.width / ratio.height, height)
        }
    }

    fun setAspectRatio(width: Int, height: Int) {
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        // A zero side keeps the previous ratio, but layout is still requested.
        Size(width, height).takeIf { it.width > 0 && it.height > 0 }?.let { ratio = it }
        requestLayout()
    }

}
