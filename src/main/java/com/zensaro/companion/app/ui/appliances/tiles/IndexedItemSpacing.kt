/*
 * Adapts a three-argument span function to the two-argument form by looking up the item at the
 * given index and passing it along; an index outside the list throws.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedItemSpacing(
    private final val `$spanOf`: Function3<LazyGridItemSpanScope, Int, Any?, GridItemSpan>,
    final val `$items`: List<Any?>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    public override operator fun invoke(span: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return `$spanOf`.invoke(span, index, `$items`.get(index))
    }
}
