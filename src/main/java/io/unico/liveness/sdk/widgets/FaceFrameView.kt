/*
 * Draws a full-view background overlay with a see-through face window, an optional gradient hint
 * along one edge of that window, and an outline whose colour shows whether the face is aligned.
 * Colours, stroke and shape come from the SDK's global customization, captured when the view is
 * built. onSizeChanged computes the geometry and stores it in backgroundRect, frameRect, framePath
 * and the stroke scale matrix, which onDraw then uses; a change to relativeWidth runs
 * onSizeChanged again. flash() briefly replaces the whole drawing with a solid green fill, which a
 * delayed main-thread callback clears.
 */
package io.unico.liveness.sdk.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withMatrix
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.customization.GeometryType
import io.unico.liveness.sdk.customization.Orientation
import io.unico.liveness.sdk.customization.UICustomization
import io.unico.liveness.sdk.utils.toDp

class FaceFrameView : View {

    /**
     * Both references are captured once when the view is built, so reassigning them in the config
     * afterwards does not affect this view.
     */
    private val frameCustomization = OzLivenessSDK.config.customization.faceFrameCustomization
    private val hintAnimation = OzLivenessSDK.config.customization.hintAnimation

    var faceFitted: Boolean = false
        set(newValue) {
            if (newValue != field) {
                // Only a real change recolours and redraws; the configured stroke alpha applies to
                // both colours.
                strokePaint.color = if (newValue) frameCustomization.strokeFaceAlignedColor.getColor(context, frameCustomization.strokeAlpha) else frameCustomization.strokeFaceNotAlignedColor.getColor(context, frameCustomization.strokeAlpha)
                invalidate()
            }
            field = newValue
        }

    var gradientOrientation: Orientation? = null
        set(newValue) {
            if (newValue != field) {
                // The gradient runs from the hint colour at its configured opacity to 0, which is
                // fully transparent, so it fades inward from one edge of the frame.
                val colors = intArrayOf(hintAnimation.hintGradientColor.getColor(context, hintAnimation.hintGradientOpacity), 0)
                gradientPaint.reset()
                // Each gradient spans GRADIENT_RATIO of the frame's size from the chosen edge:
                // with frameRect.left 100 and width 600, LEFT fades from x=100 to x=280. The
                // shader keeps frameRect as it is now, so it is rebuilt only when the orientation
                // changes, not when onSizeChanged moves the frame.
                gradientPaint.shader = when(newValue) {
                    Orientation.LEFT -> {
                        LinearGradient(
                            frameRect.left, 0f,
                            frameRect.left + GRADIENT_RATIO * frameRect.width(), 0f,
                            colors, null, Shader.TileMode.CLAMP
                        )
                    }
                    Orientation.RIGHT -> {
                        LinearGradient(
                            frameRect.right, 0f,
                            frameRect.right - GRADIENT_RATIO * frameRect.width(), 0f,
                            colors, null, Shader.TileMode.CLAMP
                        )
                    }
                    Orientation.BOTTOM -> {
                        LinearGradient(
                            0f, frameRect.bottom,
                            0f,  frameRect.bottom - GRADIENT_RATIO * frameRect.height(),
                            colors, null, Shader.TileMode.CLAMP
                        )
                    }
                    else -> {
                        // All remaining values fade downward from the top edge.
                        LinearGradient(
                            0f, frameRect.top,
                            0f, frameRect.top + GRADIENT_RATIO * frameRect.height(),
                            colors, null, Shader.TileMode.CLAMP
                        )
                    }
                }
                invalidate()
            }
            field = newValue
        }

    internal var faceRect: RectF? = null
    internal var debugVisualization: Boolean = false

    /**
     * Share of the view height that onSizeChanged uses as frameHeight; relativeWidth is measured
     * against it.
     */
    internal var frameRatio: Float = 0.75F

    private val backgroundRect = RectF()
    /**
     * Outer bounds of the window, including the stroke width on every side; only onSizeChanged
     * sets it, and only while relativeWidth is non-null.
     */
    val frameRect = RectF()
    private val framePath = Path()
    private val frameStrokeScaleMatrix = Matrix()

    private lateinit var transparentPaint: Paint
    private var flash: Boolean = false


    /**
     * Frame width as a fraction of frameHeight. Until it is first set, backgroundRect and
     * frameRect stay empty, so nothing is drawn.
     */
    internal var relativeWidth: Float? = null
        set(value) {
            if (value != field) {
                // The field is assigned before onSizeChanged runs because onSizeChanged reads it;
                // this rebuilds the geometry at the current size without a layout pass.
                field = value
                onSizeChanged(width, height, width, height)
                invalidate()
            }
        }

    lateinit var backgroundPaint: Paint
    private val flashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.GREEN }
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            style = Paint.Style.STROKE
            strokeWidth = frameCustomization.strokeWidth.toFloat().toDp(context)
            color = frameCustomization.strokeFaceNotAlignedColor.getColor(context, frameCustomization.strokeAlpha)
        }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.TRANSPARENT
    }

    constructor(context: Context) : super(context, null) {
        // CLEAR erases pixels that are already drawn, which is how onDraw cuts the face window out
        // of the background.
        transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                val backgroundCustomization = OzLivenessSDK.config.customization.backgroundCustomization
                style = Paint.Style.FILL
                color = backgroundCustomization.backgroundColor.getColor(context, backgroundCustomization.backgroundAlpha)
            }

        setWillNotDraw(false)
        // A hardware layer gives this view its own buffer, so CLEAR erases only this view's pixels
        // and the content behind the view shows through the window.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                val backgroundCustomization = OzLivenessSDK.config.customization.backgroundCustomization
                style = Paint.Style.FILL
                color = backgroundCustomization.backgroundColor.getColor(context, backgroundCustomization.backgroundAlpha)
            }

        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun setFlash(value: Boolean) {
        flash = value
        invalidate()
    }

    internal fun flash() {
        setFlash(true)
        // Each call posts its own reset after FLASH_DURATION ms on the main thread. Calls at 0 ms
        // and 100 ms end the flash at 150 ms, and the second reset at 250 ms finds it already off.
        Handler(Looper.getMainLooper()).postDelayed({ resetFlash(this) }, FLASH_DURATION)
    }

    fun forceLightMode(context: Context) {
        val defaultCustomization = UICustomization()
        // Uses the background colour of a fresh default customization, with getColor's default
        // alpha argument; nothing in this class puts the configured colour back.
        backgroundPaint.color = defaultCustomization.backgroundCustomization.backgroundColor.getColor(context)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While flashing, only the green fill is drawn, and the window, gradient and stroke are
        // skipped.
        if (flash) {
            canvas.drawRect(backgroundRect, flashPaint)
            return
        }
        canvas.drawRect(backgroundRect, backgroundPaint)
        // Order matters: the clear must follow the background fill to punch out the window, and
        // the gradient must follow the clear so it tints the window instead of being erased.
        canvas.drawPath(framePath, transparentPaint)

        // draw gradient
        canvas.drawPath(framePath, gradientPaint)

        // The stroke is drawn through the scale matrix, so it sits just outside the window edge.
        canvas.withMatrix(frameStrokeScaleMatrix) {
            canvas.drawPath(framePath, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Extra growth for the outline, taken from strokePadding after toDp and multiplied by 1.5;
        // only the stroke scale matrix uses it.
        val correctedStrokeWidth = frameCustomization.strokePadding.toFloat().toDp(context) * 1.5f
        if (relativeWidth != null) {
            val frameHeight = height * frameRatio
            // horizontalCenter always works out to width / 2: with width 1080 and height 1920,
            // frameHeight is 1440, the offset is 180 and the centre is 720 - 180 = 540.
            val horizontalOffset = (frameHeight - width) / 2
            val correctedWidth = (relativeWidth ?: 0f) * frameHeight
            // A width of 0.95 of the view or more is replaced by 0.9 of the view. relativeWidth
            // 0.5 gives 720 and xRadius 360, while 0.8 gives 1152, which is above 1026, so xRadius
            // becomes 486.
            val normalizedWidth = if (correctedWidth < 0.95f * width) {
                correctedWidth
            } else {
                null
            }
            val xRadius = Math.round((normalizedWidth ?: (0.9f * width)) / 2f)
            // The vertical radius is the horizontal radius times the geometry's own ratio.
            val yRadius = Math.round(xRadius * frameCustomization.geometryType.ratio)
            val horizontalCenter = Math.round(frameHeight / 2f - horizontalOffset)
            val verticalCenter = Math.round(height / 2f)

            backgroundRect.set(0.0f, 0.0f, w.toFloat(), h.toFloat())
            frameRect.set(
                horizontalCenter - xRadius - strokePaint.strokeWidth,
                verticalCenter - yRadius - strokePaint.strokeWidth,
                horizontalCenter + xRadius + strokePaint.strokeWidth,
                verticalCenter + yRadius + strokePaint.strokeWidth
            )
        }

        // A configured stroke width of zero scales the outline to nothing, which hides it.
        if (frameCustomization.strokeWidth == 0) {
            frameStrokeScaleMatrix.setScale(0f, 0f)
        } else {
            // Scaling about the frame centre grows each side by half of correctedStrokeWidth: a
            // frame 1000 wide with a value of 30 gives scaleX 1.03, which adds 15 px per side.
            frameStrokeScaleMatrix.setScale(
                1 + correctedStrokeWidth / frameRect.width(),
                1 + correctedStrokeWidth / frameRect.height(),
                frameRect.centerX(),
                frameRect.centerY()
            )
        }

        // The path is rebuilt from frameRect on every size change. Geometry types outside the two
        // branches leave it empty, so no window, gradient or stroke is drawn for them.
        framePath.reset()
        val geometryType = frameCustomization.geometryType
        when {
            geometryType == GeometryType.Circle || geometryType == GeometryType.Oval -> {
                framePath.addOval(frameRect, Path.Direction.CW)
            }
            geometryType is GeometryType.Square || geometryType is GeometryType.Rectangle -> {
                // Rectangular shapes use the geometry's radius on both corner axes.
                framePath.addRoundRect(frameRect, frameCustomization.geometryType.radius.toFloat(), frameCustomization.geometryType.radius.toFloat(), Path.Direction.CW)
            }
        }
    }

    companion object {
        /**
         * Fraction of the frame's width or height that the hint gradient covers.
         */
        private const val GRADIENT_RATIO = 0.3f

        /**
         * Length of the green flash in milliseconds.
         */
        private const val FLASH_DURATION = 150L
        const val FRAME_DEFAULT_ASPECT_RATIO = 1.6F

        /**
         * Runs from the delayed callback that flash() posts.
         */
        private fun resetFlash(frameView: FaceFrameView) {
            frameView.setFlash(false)
            frameView.invalidate()
        }
    }
}
