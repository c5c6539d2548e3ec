package com.syrerex.companion.app.ui.appliances.tiles

/** Per-index lookup for a lazy grid `items` call: applies the given function to the item at that index. */
internal class ItemsDefaultItem7(private val content: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    final fun getItem(index: Int): Any? {
        // index must be below items.size; a null item is passed to content as is.
        return content.invoke(items[index])
    }

    override fun invoke(index: Int): Any? {
        return getItem(index)
    }
}
