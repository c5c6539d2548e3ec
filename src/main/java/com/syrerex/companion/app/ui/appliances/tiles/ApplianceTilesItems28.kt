/*
 * Wraps a per-item span lambda as an index-based span callback, so the grid can ask for a span by
 * position while block sees the item itself.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Compose lazy grid item span. */
class ApplianceTilesItems28<in T>(
    private val block: LazyGridItemSpanScope.(T) -> GridItemSpan,
    private val items: List<T>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override operator fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = with(lazyGridItemSpanScope) {
        // block runs with the span scope as receiver; an invalid index fails at items[index].
        block(items[index])
    }
}
