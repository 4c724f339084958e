/*
 * Draws page dots under a paging RecyclerView. getItemOffsets reserves a strip below each item.
 * onDrawOver draws one small dot per adapter item, half the bottom offset above the parent's
 * bottom edge. It then draws a larger filled dot that slides from the dot of the first visible
 * item toward the next one as that item scrolls out. Sizes are in dp and are converted with the
 * system display density.
 */
package app.ui.support

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(activeColor: Int, inactiveColor: Int) : RecyclerView.ItemDecoration() {

    companion object {
        private val DENSITY = Resources.getSystem().displayMetrics.density
    }

    private val paint = Paint()
    private val dotSize = 4 * DENSITY
    private val dotSpacing = 10 * DENSITY
    private val bottomOffset = (14 * DENSITY).toInt()
    private val interpolator = AccelerateDecelerateInterpolator()

    private var activeColor = activeColor
    private var inactiveColor = inactiveColor

    init {
        // Stroke width equals dotSize, so each inactive circle of radius dotSize/2 is stroked out
        // to radius dotSize; at density 2 that gives a solid 16 px disk.
        paint.strokeWidth = dotSize
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // Every item gets only the bottom offset, which leaves room for the dots.
        outRect.set(0, 0, 0, 0)
        outRect.bottom = bottomOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Needs an adapter and a LinearLayoutManager; if either is missing, drawing fails here or
        // at the cast below.
        val itemCount = parent.adapter!!.itemCount

        // At density 2 with three items the row is 3*8 + 2*20 = 64 px wide. In a 400 px parent it
        // starts at x = 168, and the dots sit at 168, 196 and 224.
        val indicatorWidth = itemCount * dotSize + Math.max(0, itemCount - 1) * dotSpacing
        val horizontalStart = (parent.width - indicatorWidth) / 2f
        val verticalPosition = parent.height - bottomOffset / 2f

        paint.color = inactiveColor
        paint.style = Paint.Style.STROKE

        var itemPosition = horizontalStart
        val dotPosition = dotSize + dotSpacing
        for (i in 0 until itemCount) {
            canvas.drawCircle(itemPosition, verticalPosition, dotSize / 2f, paint)
            itemPosition += dotPosition
        }

        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()

        // With no visible item, as with an empty adapter, only the inactive dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val activeChild = layoutManager.findViewByPosition(activePosition)!!
        val left = activeChild.left
        val width = activeChild.width
        val right = activeChild.right

        // This is the eased fraction of the first visible item that has scrolled off to the left.
        // With left = -width/2 the raw 0.5 stays 0.5, so at density 2 the active dot, radius 13.6
        // px, sits 14 px past its slot.
        var progress = interpolator.getInterpolation(left * -1 / width.toFloat())

        paint.color = activeColor
        paint.style = Paint.Style.FILL

        itemPosition = (horizontalStart + dotPosition * activePosition)

        if (progress == 0f) {
            canvas.drawCircle(itemPosition, verticalPosition, dotSize * 1.7f, paint)
        } else {
            val currentPosition = dotSpacing * progress + dotSize * progress + itemPosition
            canvas.drawCircle(currentPosition, verticalPosition, dotSize * 1.7f, paint)
        }
    }
}
