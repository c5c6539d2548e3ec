/*
 * Gives a lazy-grid item span without looking at the item. Each call returns two cells, whatever
 * the grid's current line size.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ItemSpanEight : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan {
        return lazyGridItemSpanScope.itemSpan()
    }
    private fun LazyGridItemSpanScope.itemSpan() = GridItemSpan(2)
}
