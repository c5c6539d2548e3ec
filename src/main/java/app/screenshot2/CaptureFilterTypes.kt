/*
 * Holds the views filters for the masking types most recently passed to remove. That call replaces
 * the whole list rather than shrinking it, and getItems returns the list.
 */
package app.screenshot2

object CaptureFilterTypes : IdListSource {

    private var types: List<ViewsFilter> = emptyList()

    override fun getItems(): List<ViewsFilter> {
        return types
    }

    // Maps a masking type to the id of the views filter that handles it
    private fun mapTypeToFilterId(type: Int): Int? {
        return when (type) {
            1 -> 3
            2 -> 4
            3 -> 5
            else -> null
        }
    }

    private fun allZero(collection: Collection<Int>): Boolean {
        return collection.all { it == 0 }
    }

    override fun remove(vararg types: Int) {
        // An empty call, or one with only zeros, clears the list. For example, remove(1, 0, 3)
        // keeps the filters that ViewsFilter.create yields for ids 3 and 5; zero and unknown types
        // are dropped.
        val sanitized = types.toSet().takeUnless { allZero(it) }
        this.types = sanitized?.mapNotNull { mapTypeToFilterId(it) }
            ?.mapNotNull { ViewsFilter.create(it) }
            .orEmpty()
    }
}
