/*
 * Names the three views that a recipe search can show.
 */
package com.zensaro.companion.app.ui.recipe

enum class SearchDisplay {
    RECENT_SEARCHES,
    MATCHING_RESULTS,
    SEARCH_RESULTS
}
