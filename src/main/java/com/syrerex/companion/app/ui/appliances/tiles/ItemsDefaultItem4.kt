package com.syrerex.companion.app.ui.appliances.tiles

/** Per-index lookup for a lazy grid `items` call: applies the given function to the item at that index. */
internal class ItemsDefaultItem4(private val content: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    final fun getItem(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside 0 until items.size.
        return content.invoke(items[index])
    }

    override fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
