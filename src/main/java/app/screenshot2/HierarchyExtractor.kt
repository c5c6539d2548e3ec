/*
 * Defines how to compute, asynchronously, the screen rects to mask for an activity. Its companion
 * factory builds a ViewHierarchyExtractor from service-locator defaults.
 */
package app.screenshot2

import android.app.Activity
import android.graphics.Rect
import app.accessibility.ViewNodeFactory
import app.di2.ServiceLocator
import java.util.concurrent.Future

interface HierarchyExtractor {

    fun extractHierarchy(activity: Activity) : Future<List<Rect>>

    companion object {

        fun create(
            viewsFilter: ViewsFilter = ServiceLocator.getViewsFilter(),
            nodeTransformerProvider : () -> ViewNodeFactory = ::defaultTransformer
        ) : HierarchyExtractor {
            return ViewHierarchyExtractor(
                viewsFilter,
                nodeTransformerProvider
            )
        }

        private fun defaultTransformer() = ServiceLocator.getViewNodeFactory()
    }
}
