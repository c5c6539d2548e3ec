package app.compose2

import android.view.View
import app.accessibility.ViewGroupGestureTarget
import app.accessibility.ViewNodeFactory
import app.screenshot.state.ErrorReporter

/**
 * Converts an Android [View] into a node of the tree.
 *
 * - A view that is **not** a Compose view becomes a [ViewGroupGestureTarget]
 *   built with this factory.
 * - A Compose view becomes a [ViewNodeTransformer] built with [nodeTransformer].
 *
 * Any error thrown while doing so is reported using [ErrorReporter.report],
 * and the view then falls back to a [ViewGroupGestureTarget].
 */
val viewTransformer: ViewNodeFactory<View> = ViewNodeFactory { origin ->
    runCatching {
        // Non-Compose views get viewTransformer again, so their children go through this same
        // factory.
        if (!origin.isComposeView) {
            ViewGroupGestureTarget(origin, viewTransformer)
        } else {
            ViewNodeTransformer(origin, nodeTransformer)
        }
    }.getOrElse {
        // Any throwable from either branch is reported, and the view is still added as a plain
        // view group rather than failing the whole tree.
        ErrorReporter.report(it, "Error while applying compose bridging transformer")
        ViewGroupGestureTarget(origin, viewTransformer)
    }
}

/**
 * Converts [ComposeNodeWrapper] nodes to [NodeAdapter]s built with this factory.
 */
val nodeTransformer: ViewNodeFactory<ComposeNodeWrapper> = ViewNodeFactory { origin ->
    NodeAdapter(origin, nodeTransformer)
}
