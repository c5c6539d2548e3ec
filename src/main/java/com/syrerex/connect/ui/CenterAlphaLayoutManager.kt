/*
 * Fades the children of a linear RecyclerView list by how far each one sits from the list's
 * centre, and redoes the fade each time a scroll in the list's own orientation is handled. Each
 * scroll override first lets LinearLayoutManager move the views. It then walks the attached
 * children and sets each alpha from its decorated midpoint. Finally it returns the distance the
 * superclass actually scrolled, so RecyclerView's scrolling is unchanged.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CenterAlphaLayoutManager : LinearLayoutManager {

    /**
     * Multiplier on half the list size that gives the distance where fading stops growing; at 1
     * the fade bottoms out at the list's edge.
     */
    private val centerScale = 1f

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Fades the attached RecyclerView children based on the child view distances from the center and the maximum max distance.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (orientation == RecyclerView.HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            val midpoint: Float = width / 2f
            val maxDistance: Float = centerScale * midpoint
            (0 until childCount).forEach { i ->
                val child = getChildAt(i)!!
                val childMidpoint = getDecoratedLeft(child) + getDecoratedMeasuredWidth(child) / 2f
                // Clamping means children at or beyond maxDistance, including partly off-screen
                // ones, all get the same floor alpha.
                val distanceFromCenter = Math.min(maxDistance, abs(midpoint - childMidpoint))
                // Maps distance linearly from 1 at the centre down to 0.5 at maxDistance. Example:
                // width 1000 gives a midpoint and maxDistance of 500; a child centred at 800 is
                // 300 away, so alpha is 1 - 0.5 * 300 / 500 = 0.7.
                var newValue = (distanceFromCenter - 0f) * -0.5f / (maxDistance - 0f) + 1f
                // Values of 0.9 or more snap to full opacity, so any child within a fifth of
                // maxDistance of the centre (100 px in the example above) is fully opaque.
                if (newValue >= 0.9) {
                    newValue = 1f
                }
                child.alpha = newValue
            }

            scrolled
        } else super.scrollHorizontallyBy(dx, recycler, state)
    }

    /**
     * Fades the attached RecyclerView children based on the child view distances from the center and the maximum max distance.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (orientation == RecyclerView.VERTICAL) {

            val scrolled: Int = if (orientation == RecyclerView.HORIZONTAL) 0 else super.scrollVerticallyBy(dy, recycler, state)

            val midpoint: Float = height / 2f
            val maxDistance: Float = centerScale * midpoint
            (0 until childCount).forEach { i ->
                val child = getChildAt(i)!!

                val childMidpoint =
                    getDecoratedTop(child) + getDecoratedMeasuredHeight(child) / 2f
                val distanceFromCenter = Math.min(maxDistance, abs(midpoint - childMidpoint))
                // Same mapping as the horizontal case, using tops and heights in place of lefts
                // and widths.
                var newValue = (distanceFromCenter - 0f) * -0.5f / (maxDistance - 0f) + 1f
                if (newValue >= 0.9) {
                    newValue = 1f
                }
                child.alpha = newValue
            }

            scrolled
        } else {
            // Not handling non vertical or horizontal
            super.scrollVerticallyBy(dy, recycler, state)
        }
    }
}
