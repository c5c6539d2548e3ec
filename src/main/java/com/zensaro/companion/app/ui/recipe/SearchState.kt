/*
 * Keeps a search field's text and a flag for a submitted search in Compose state, then maps the
 * two to the view to show. An empty query always selects recent searches and also clears the flag.
 * After that, a non-empty query shows matching results until setSearchDone(true) switches it to
 * search results.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

class SearchState(query: TextFieldValue, searchDone: Boolean) {
    private val query = mutableStateOf(query)
    private val searchDone = mutableStateOf(searchDone)

    fun getQuery() = query.value

    fun setQuery(q: TextFieldValue) {
        query.value = q
    }

    fun getSearchDone() = searchDone.value

    fun setSearchDone(done: Boolean) {
        searchDone.value = done
    }

    fun computeDisplay(): SearchDisplay {
        return if (getQuery().text.isEmpty()) {
            setSearchDone(false)
            SearchDisplay.RECENT_SEARCHES
        } else {
            if (getQuery().text.isNotEmpty() && getSearchDone()) {
                SearchDisplay.SEARCH_RESULTS
            } else if (getQuery().text.isNotEmpty()) {
                SearchDisplay.MATCHING_RESULTS
            } else {
                SearchDisplay.RECENT_SEARCHES
            }
        }
    }
}
