package app.screenshot2

import app.accessibility.ViewNode

/**
 * Decides whether a view node is matched by a masking rule.
 */
interface ViewsFilter {
    fun matches(node: ViewNode): Boolean

    companion object {
        /**
         * The filter for a filter id (CaptureFilterTypes maps masking types 1, 2, 3 to ids 3, 4,
         * 5): text views, input views and media views, by the node's type bits 1, 2 and 4. Other
         * ids give null.
         */
        fun create(id: Int): ViewsFilter? = when (id) {
            3 -> TypeOneFilter.INSTANCE
            4 -> TypeTwoFilter.INSTANCE
            5 -> TypeFourFilter.INSTANCE
            else -> null
        }
    }
}
