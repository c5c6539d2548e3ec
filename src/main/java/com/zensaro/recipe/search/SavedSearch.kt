/*
 * Saved search text, possibly null, plus whether it ran.
 */
package com.zensaro.recipe.search

data class SavedSearch(
    val searchString: String?,
    val isSearchDone: Boolean,
)
