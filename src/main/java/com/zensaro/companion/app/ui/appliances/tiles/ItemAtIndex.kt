package com.zensaro.companion.app.ui.appliances.tiles

// Applies the given function to the list item at an index.
class ItemAtIndex<T>(
    private val keyOf: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Indexes the list directly, so an index outside 0 until size throws.
     */
    fun valueAt(index: Int): Any? {
        return keyOf(items[index])
    }

    override fun invoke(index: Int): Any? {
        return valueAt(index)
    }
}
