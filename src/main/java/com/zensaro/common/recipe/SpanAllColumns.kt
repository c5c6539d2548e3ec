/*
 * Gives a grid item a span of two columns, for rows meant to fill the width.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Named functor for full-width grid span.
 */
internal object SpanAllColumns : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(it: LazyGridItemSpanScope): GridItemSpan = spanAllColumns(it)

    /**
     * The span is fixed at 2 whatever the scope reports, so it fills the row only in a two-column
     * grid.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun spanAllColumns(it: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(2)
}
