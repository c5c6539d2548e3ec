/*
 * Supplies a factory that casts its argument to View and wraps it in a ViewGroupGestureTarget
 * carrying the same factory for its children.
 */
package app.accessibility

import android.view.View

internal object GestureTargetTransformers {
    val default: ViewNodeFactory = object : ViewNodeFactory {
        override fun createNode(view: Any?): ViewNode {
            return toNode(view as View)
        }

        fun toNode(origin: View): ViewNode {
            return ViewGroupGestureTarget(origin, this)
        }
    }
}
