/*
 * Lists the three things a recipe search panel can show.
 */
package com.syrerex.companion.app.ui.recipe

enum class SearchDisplay {
    RECENT_SEARCHES,
    MATCHING_RESULTS,
    SEARCH_RESULTS
}
