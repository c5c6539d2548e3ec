/*
 * Adapts a per-model span function to the index-based span lambda a lazy grid expects. invoke
 * forwards to itemSpan, which passes the span scope and models[index] to spanOf. An index outside
 * models throws.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanProvider(
    private val spanOf: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val models: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    fun itemSpan(
        scope: LazyGridItemSpanScope,
        idx: Int,
    ): GridItemSpan {
        return spanOf(scope, models[idx])
    }

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return itemSpan(scope, index)
    }
}
