package com.syrerex.companion.app.ui.recipe

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Both values live in Compose state, so composables reading them recompose on change.
 */
class SearchState(query: TextFieldValue, searchDone: Boolean) {
    private val queryState = mutableStateOf(query)

    /**
     * The information entered by the user for searching recipes.
     */
    var query: TextFieldValue
        get() = queryState.value
        set(value) {
            queryState.value = value
        }

    private val searchDoneState = mutableStateOf(searchDone)

    /**
     * Whether the search for the current query has been done.
     */
    var searchDone: Boolean
        get() = searchDoneState.value
        set(value) {
            searchDoneState.value = value
        }

    /**
     * Represents what to show in the search panel.
     */
    fun getSearchDisplay(): SearchDisplay {
        // Not a pure read: an empty query also resets searchDone.
        return when {
            query.text.isEmpty() -> {
                // After the query is emptied, newly typed text shows matching results until a
                // search is done again.
                searchDone = false
                SearchDisplay.RECENT_SEARCHES
            }
            query.text.isNotEmpty() && searchDone -> SearchDisplay.SEARCH_RESULTS
            query.text.isNotEmpty() -> {
                SearchDisplay.MATCHING_RESULTS
            }
            else -> SearchDisplay.RECENT_SEARCHES
        }
    }
}
