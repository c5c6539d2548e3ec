package app.compose2

import android.view.View
import app.accessibility.ViewGestureTarget
import app.accessibility.ViewNode
import app.accessibility.ViewNodeFactory

/**
 * A ViewGestureTarget for a view hosting compose content; its children are the compose nodes of that view.
 */
class ViewNodeTransformer(originView: View, nextGenTransformer: ViewNodeFactory) :
    ViewGestureTarget(originView, nextGenTransformer) {

    private val wrapper = ComposeNodeWrapper(originView)

    override fun getChildAt2(index: Int): ViewNode? {
        // A failure getting or wrapping the child returns null instead of an exception, so callers
        // must handle null.
        return runCatching {
            nextGenTransformer.createNode(wrapper.getChild(index))
        }.getOrNull()
    }

    override fun getChildCount2(): Int {
        return wrapper.getChildCount()
    }

    override fun getType(): Int = 0
}
