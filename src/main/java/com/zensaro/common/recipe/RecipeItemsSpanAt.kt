/*
 * Adapts a span block that takes the recipe itself into the two-argument span lambda a lazy grid
 * expects, by looking up items[index].
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.syrerex.recipe.data.ShortRecipeData

/**
 * Named functor for itemsIndexed span lambda.
 */
class RecipeItemsSpanAt(
    private val block: (LazyGridItemSpanScope, Int, ShortRecipeData) -> GridItemSpan,
    private val items: List<ShortRecipeData>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(gridScope: LazyGridItemSpanScope, index: Int): GridItemSpan = block(gridScope, index, items[index])
}
