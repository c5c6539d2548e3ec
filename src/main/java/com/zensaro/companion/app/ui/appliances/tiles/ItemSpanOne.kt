/*
 * Gives a lazy-grid item span with no model input. The result is fixed at two cells, whatever the
 * scope's maxLineSpan reports.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ItemSpanOne : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan {
        return lazyGridItemSpanScope.itemSpan()
    }
    private fun LazyGridItemSpanScope.itemSpan() = GridItemSpan(2)
}
