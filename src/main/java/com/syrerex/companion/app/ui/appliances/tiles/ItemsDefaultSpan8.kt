package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Span lookup for a lazy grid `items` call: maps an index to the span of the item at that index. */
internal class ItemsDefaultSpan8(private val content: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>, private val items: List<Any?>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    fun getSpan(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size; the span comes
        // from the item, not its position.
        return content.invoke(scope, items[index])
    }

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return getSpan(scope, index)
    }
}
