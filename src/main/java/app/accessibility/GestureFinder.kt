package app.accessibility

import android.view.View

class GestureFinder constructor(
    private val rootTransformer: () -> ViewNodeFactory
) : NodeFinder {

    override fun findTarget(
        rootView: View,
        x: Float,
        y: Float,
        gestureType: String
    ): Pair<ViewNode, String>? {
        // A fresh node tree is built from the factory on every call, so each lookup reflects the
        // current view state.
        val root = rootTransformer().createNode(rootView)
        return findGestureTarget(root, x, y, gestureType)
    }

    /**
     * Pressed is tested first, so a node that is both pressed and clickable gets "SCROLL".
     */
    private fun getScrollOrSwipe(node: ViewNode): Pair<ViewNode, String>? {
        return when {
            node.isPressed()
            -> Pair(node, "SCROLL")
            node.isClickable()
            -> Pair(node, "SWIPE")
            else -> null
        }
    }

    private fun findGestureTarget(
        node: ViewNode,
        x: Float,
        y: Float,
        gestureType: String
    ): Pair<ViewNode, String>? {
        if (!node.containsPoint(x, y)) return null
        // An unfocused node ends the descent and its children are never searched.
        if (!node.isFocused()) return fallbackGesture(node, gestureType)

        var maxElevation = 0f
        var isFirst = true
        // Children are searched from the last index down to 0; with zero children the range is
        // empty and the fallback applies.
        val range = IntProgression.fromClosedRange(
            node.getChildCount() - 1,
            0,
            -1
        )
        var i = range.first
        val last = range.last
        val step = range.step
        var target: Pair<ViewNode, String>? = null


        while (if (step > 0) i <= last else i >= last) {
            val child = node.getChildAt(i)
            // Until a match is found, every child is tried; after that, only strictly higher
            // elevation replaces it, so ties keep the higher index. For example, with elevations 4
            // (index 2), 4 (index 1) and 6 (index 0), index 1 is skipped.
            if (child != null && (isFirst || child.getElevation() > maxElevation)) {
                val result = findGestureTarget(child, x, y, gestureType)
                if (result != null) {
                    target = result
                    maxElevation = child.getElevation()
                    isFirst = false
                }
            }
            i += step
        }

        if (target == null) {
            return fallbackGesture(node, gestureType)
        }
        return target
    }

    private fun fallbackGesture(
        node: ViewNode,
        gestureType: String
    ): Pair<ViewNode, String>? {
        return when {
            gestureType == "FLING"
            -> getScrollOrSwipe(node)
            // For any type other than "FLING", an expanded node returns the given gesture type
            // unchanged.
            node.isExpanded
            -> Pair(node, gestureType)
            else -> null
        }
    }
}
