/*
 * Gives a lazy-grid item span that never reads the scope. Any item it is passed to takes two cells
 * of its row.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ItemSpanThirteen : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan {
        return lazyGridItemSpanScope.itemSpan()
    }
    private fun LazyGridItemSpanScope.itemSpan() = GridItemSpan(2)
}
