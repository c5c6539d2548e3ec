/*
 * Adds programmatic flings that build on each other. flingBy keeps a signed running distance still
 * to scroll, onScrolled shrinks it while the list settles, and onScrolled clears it once the list
 * stops settling.
 */
package com.zensaro.companion.slider2.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

internal class FlingAwareRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    // Distance still to be scrolled by the current settling scroll.
    private var scrollOffset = 0

    fun flingBy(distance: Int) {
        // A fling in the same direction adds to what remains, and a reversal drops it. With 200
        // left, flingBy(300) scrolls 500, and a following flingBy(-300) scrolls -300.
        if (distance > 0) {
            if (scrollOffset >= 0) scrollOffset += distance
            else scrollOffset = distance
        } else {
            if (scrollOffset <= 0) scrollOffset += distance
            else scrollOffset = distance
        }
        smoothScrollBy(scrollOffset, 0)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollState == SCROLL_STATE_SETTLING) {
            this@FlingAwareRecyclerView.scrollOffset -= dx
        } else {
            this@FlingAwareRecyclerView.scrollOffset = 0
        }
    }

    // Horizontal flings are slowed down to a third of their velocity.
    override fun fling(velocityX: Int, velocityY: Int): Boolean =
        super.fling(velocityX / 3, velocityY)
}
