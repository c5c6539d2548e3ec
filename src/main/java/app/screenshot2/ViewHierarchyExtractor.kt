/*
 * Walks the activity's view trees on an IO background task and collects the screen bounds of the
 * views the filter matches, which become the rects to mask. The decor view is walked first with no
 * offset, then each root view from RootViews with its own offset. collectVisibleRects skips whole
 * subtrees whose state matches the ignored ids. It stops at the first match on each path, so
 * matches nested inside it add no rects of their own.
 */
package app.screenshot2

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import app.accessibility.ViewNode
import app.accessibility.ViewNodeFactory
import app.di2.ServiceLocator
import app.executor.BackgroundExecutor
import app.rootviews.RootViewUtils
import app.rootviews.RootViews
import app.settings.SettingsManager
import java.util.concurrent.Future

class ViewHierarchyExtractor(
    private val viewsFilter: ViewsFilter,
    private val nodeTransformerProvider : () -> ViewNodeFactory
) : HierarchyExtractor {



    override fun extractHierarchy(activity: Activity): Future<List<Rect>> {

        return BackgroundExecutor.submitIOTask {

            val rects = ArrayList<Rect>()
            // The same decor view ids go to RootViews and to each node's state check.
            val ignoreWhenHidden = ServiceLocator.getDecorViewIds()
            activity.window?.peekDecorView()?.let {

                nodeTransformerProvider().createNode(it)?.let { transformed ->
                    collectVisibleRects(transformed, rects, ignoreWhenHidden, Point(0, 0))
                }
            }
            val isEnabled = SettingsManager.getInstance().includeHiddenViews()
            // Hidden root views are kept only when includeHiddenViews is on, and roots whose type
            // is 1 are always skipped.
            RootViews.getRootViews(activity, ignoreWhenHidden)
                .filter { !it.isHidden || isEnabled }
                .filter { RootViewUtils.getType(it) != 1 }
                .forEach { rootView ->
                    collectVisibleRects(
                        nodeTransformerProvider().createNode(rootView.view),
                        rects,
                        ignoreWhenHidden,
                        Point(rootView.offsetX, rootView.offsetY)
                    )
                }

            rects
        }
    }

    /**
     * Shifts the rect in place into screen coordinates. For example, bounds (10, 20, 30, 40) with
     * offset (0, 100) become (10, 120, 30, 140).
     */
    private fun offsetRect(rect: Rect, offset: Point) {
        rect.set(
            rect.left + offset.x,
            rect.top + offset.y,
            rect.right + offset.x,
            rect.bottom + offset.y
        )
    }

    // A matching node contributes its bounds; other nodes are searched through their children.
    private fun collectVisibleRects(
        node: ViewNode,
        result: MutableList<Rect>,
        ignoreWhenHidden: IntArray,
        offset: Point
    ) {

        if(node.matchesState(ignoreWhenHidden)){
            return
        }
        if (viewsFilter.matches(node)) {
            node.bounds?.let {
                offsetRect(it, offset)
                result.add(it)
                return
            }
        } else {
            repeat(node.childCount) { i ->
                node.getChildAt(i)?.let { child ->
                    collectVisibleRects(child, result, ignoreWhenHidden, offset)
                }
            }
        }
    }
}
