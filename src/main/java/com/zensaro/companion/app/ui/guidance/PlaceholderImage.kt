/*
 * Placeholder image kinds; each uniqueIdString becomes part of an ImageCardData id.
 */
package com.zensaro.companion.app.ui.guidance

enum class PlaceholderImage(val uniqueIdString: String) {
    GRAPH_PLACEHOLDER_IMAGE(uniqueIdString = "graph_placeholder_image"),
    TIMER_PLACEHOLDER_IMAGE(uniqueIdString = "timer_placeholder_image")
}
