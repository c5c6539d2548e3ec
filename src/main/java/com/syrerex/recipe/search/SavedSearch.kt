/*
 * Holds a possibly null search string and whether that search was completed.
 */
package com.syrerex.recipe.search

data class SavedSearch(val searchString: String?, val isSearchDone: Boolean)
