/*
 * Gives a lazy-grid item span that ignores its scope and always returns a width of two cells for
 * the item it is attached to.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ItemSpanEleven : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope): GridItemSpan {
        return lazyGridItemSpanScope.itemSpan()
    }
    private fun LazyGridItemSpanScope.itemSpan() = GridItemSpan(2)
}
