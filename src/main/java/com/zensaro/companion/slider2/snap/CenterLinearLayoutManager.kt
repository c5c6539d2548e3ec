/*
 * Lays cells out in one horizontal row and centers a chosen position. Instant jumps offset the
 * cell by half the slider width minus half a cell, smooth scrolls go through a
 * CenterSmoothScroller, and finger drags move the content less than the finger does.
 */
package com.zensaro.companion.slider2.snap

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensaro.companion.slider2.sizing.CellSize
import kotlin.math.roundToInt

internal class CenterLinearLayoutManager(
    private val recyclerView: RecyclerView,
    cellSize: CellSize,
    sliderWidth: Int
) : LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false) {
    private val resources = recyclerView.context.resources
    /**
     * Both values are fixed at construction, so a later change in slider width or cell size is not
     * picked up here.
     */
    private val centerOffset: Int = sliderWidth / 2
    private val cellSizePx: Int = cellSize.getPixelSize(resources)

    // Puts the cell of the given position in the middle of the slider.
    override fun scrollToPosition(position: Int) {
        // Example: a 1000 px slider and an 80 px cell give an offset of 500 - 40 = 460, so the
        // cell spans 460 to 540.
        val halfCell = cellSizePx / 2
        scrollToPositionWithOffset(position, centerOffset - halfCell)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    // Scrolling is damped while the user drags the slider.
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING)
            /**
             * While dragging, dx 10 becomes 4 and dx 3 becomes 1.
             */
            super.scrollHorizontallyBy(dx, recycler, state)
        else
            super.scrollHorizontallyBy((dx / 2.5).roundToInt(), recycler, state)
}
