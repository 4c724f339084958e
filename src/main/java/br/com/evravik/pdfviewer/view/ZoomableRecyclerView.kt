package br.com.evravik.pdfviewer.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list of pages that a pinch zooms, between 1 and the maximum zoom. The pages are drawn
 * scaled, so a scroll of n screen pixels moves n / zoom pixels of the list.
 */
class ZoomableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var zoomEnabled = false
    private var maxZoom = 1f
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, maxZoom)
            invalidate()
            return true
        }
    })

    init {
        layoutManager = ZoomableLinearLayoutManager(context)
    }

    fun setZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    fun setMaxZoom(max: Float) {
        maxZoom = max
    }

    fun calculateScrollAmount(dy: Int): Int = (dy / zoom).toInt()

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (zoomEnabled) scaleDetector.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.scale(zoom, zoom, width / 2f, 0f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
