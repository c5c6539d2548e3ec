package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Span lookup for a lazy grid `items` call: maps an index to the span of the item at that index. */
internal class ItemsDefaultSpan33(private val content: Function2<LazyGridItemSpanScope, Any?, GridItemSpan>, private val items: List<Any?>) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    fun getSpan(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Throws IndexOutOfBoundsException unless index is in 0 until items.size, so the grid's
        // item count must equal items.size.
        return content.invoke(scope, items[index])
    }

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return getSpan(scope, index)
    }
}
