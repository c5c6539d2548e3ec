/*
 * Modifier node that passes its child through unchanged and offers itself as the beyond-bounds
 * layout, so callers such as focus search can reach items outside the visible window. layout()
 * starts at the visible edge facing the requested direction. It grows a slot range one item at a
 * time through the slot provider, remeasuring after each step and handing the block a scope. It
 * stops when the block returns non-null, the list edge is reached, or the search cap is hit.
 * update must run whenever the list state, provider, reverse flag or orientation changes, because
 * every later decision reads these fields.
 */
package instabug.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.b_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.modifier.ModifierLocalMap
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.modifier.modifierLocalMapOf
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.remeasureSync
import androidx.compose.ui.node.requireLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

internal class LazyListNode(
    private var layoutInfo: LazyLayoutInfo,
    private var slotProvider: SlotProvider,
    private var reverseLayout: Boolean,
    private var orientation: Orientation,
    ) : Modifier.Node(),
    ModifierLocalModifierNode,
    BeyondBoundsLayout,
    LayoutModifierNode {

    /**
     * Registers this node under ModifierLocalBeyondBoundsLayout, so descendants that read that
     * local get this node.
     */
    override val providedValues: ModifierLocalMap
        get() = modifierLocalMapOf(ModifierLocalBeyondBoundsLayout to this)

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child is measured with the incoming constraints and placed at the origin, so the
        // node adds no size or offset of its own.
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    fun update(
        layoutInfo: LazyLayoutInfo,
        slotProvider: SlotProvider,
        reverseLayout: Boolean,
        orientation: Orientation,
    ) {
        this.layoutInfo = layoutInfo
        this.slotProvider = slotProvider
        this.reverseLayout = reverseLayout
        this.orientation = orientation
    }

    /**
     * Grows the range by one item at the end it moves toward. For the range 3..5, a forward step
     * requests 3..6 and a backward step requests 2..5.
     */
    private fun nextSlot(current: SlotProvider.SlotRange, key: BeyondBoundsLayout.LayoutDirection): SlotProvider.SlotRange {
        var first = current.first()
        var last = current.last()
        if (isForward(key)) ++last else --first
        return slotProvider.slotAt(first, last)
    }

    /**
     * A cross-axis direction never moves. Otherwise a forward move needs last below totalCount -
     * 1, and a backward move needs first above 0. With 10 items, the range 3..9 cannot grow
     * forward.
     */
    private fun canMoveTo(slot: SlotProvider.SlotRange, key: BeyondBoundsLayout.LayoutDirection): Boolean {
        return !isOrientationKey(key)
            && if (isForward(key)) slot.last() < layoutInfo.totalCount() - 1 else slot.first() > 0
    }

    /**
     * Maps a direction to list index order. Above and Below depend on reverseLayout, and Left and
     * Right also depend on the layout direction, so Right in a right-to-left, non-reversed list
     * counts as backward.
     */
    private fun isForward(key: BeyondBoundsLayout.LayoutDirection): Boolean = when (key) {
        BeyondBoundsLayout.LayoutDirection.Before -> false
        BeyondBoundsLayout.LayoutDirection.After -> true
        BeyondBoundsLayout.LayoutDirection.Above -> reverseLayout
        BeyondBoundsLayout.LayoutDirection.Below -> !reverseLayout
        BeyondBoundsLayout.LayoutDirection.Left -> when (requireLayoutDirection()) {
            LayoutDirection.Ltr -> reverseLayout
            LayoutDirection.Rtl -> !reverseLayout
        }

        BeyondBoundsLayout.LayoutDirection.Right -> when (requireLayoutDirection()) {
            LayoutDirection.Ltr -> !reverseLayout
            LayoutDirection.Rtl -> reverseLayout
        }

        else -> b_2.a()
    }

    // True when the direction runs across the list's orientation.
    private fun isOrientationKey(key: BeyondBoundsLayout.LayoutDirection) = when (key) {
        BeyondBoundsLayout.LayoutDirection.Above, BeyondBoundsLayout.LayoutDirection.Below -> orientation == Orientation.Horizontal
        BeyondBoundsLayout.LayoutDirection.Left, BeyondBoundsLayout.LayoutDirection.Right -> orientation == Orientation.Vertical
        BeyondBoundsLayout.LayoutDirection.Before, BeyondBoundsLayout.LayoutDirection.After -> false
        else -> b_2.a()
    }

    override fun <T> layout(
        direction: BeyondBoundsLayout.LayoutDirection,
        block: BeyondBoundsLayout.BeyondBoundsScope.() -> T?,
    ): T? {
        // With no items, no scrolling, or a detached node, the block runs once with a scope that
        // reports no more content.
        return if (
            layoutInfo.totalCount() > 0 &&
            layoutInfo.isScrollable() &&
            isAttached
        ) {
            val startIndex = when {
                isForward(direction) -> layoutInfo.lastIndex()
                else -> layoutInfo.firstIndex()
            }
            // The search begins with a single-slot range at the visible edge.
            var range = slotProvider.slotAt(startIndex, startIndex)

            var result: T? = null
            var searches = 0
            // Caps the steps at twice the visible count, but never above totalCount: 4 visible out
            // of 100 gives 8, and 10 visible out of 15 gives 15.
            val maxSearches = (layoutInfo.visibleCount() * 2).coerceAtMost(layoutInfo.totalCount())
            while (
                result == null &&
                canMoveTo(range, direction) &&
                searches < maxSearches
            ) {
                // Only one range is held at a time: the new range is obtained first, then the
                // previous one is released.
                val next = nextSlot(range, direction)
                slotProvider.release(range)
                range = next

                ++searches
                // Remeasures synchronously, so the newly requested items are laid out before the
                // block inspects them.
                remeasureSync()
                result = block(
                    object : BeyondBoundsLayout.BeyondBoundsScope {
                        // Reads the range when it is asked, so it reports against the range
                        // current at that moment.
                        override val hasMoreContent: Boolean
                            get() = canMoveTo(range, direction)
                    },
                )
            }

            // clear the last used range
            slotProvider.release(range)
            // Remeasures after the final release, so the layout reflects the released slots before
            // the result returns.
            remeasureSync()
            return result
        } else {
            block(NoOpPredicate)
        }
    }

    companion object {
        /**
         * Shared scope for the early path, whose hasMoreContent is fixed at false.
         */
        private val NoOpPredicate = object : BeyondBoundsLayout.BeyondBoundsScope {
            override val hasMoreContent: Boolean = false
        }
    }
}
