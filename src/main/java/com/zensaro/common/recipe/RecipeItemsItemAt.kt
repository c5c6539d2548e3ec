package com.zensaro.common.recipe

import com.syrerex.recipe.data.ShortRecipeData

/**
 * Named functor for itemsIndexed item key block.
 */
class RecipeItemsItemAt(
    private val block: (Int, ShortRecipeData) -> Any,
    private val items: List<ShortRecipeData>,
) : (Int) -> Any {
    /**
     * The index must be within items, otherwise items[index] throws.
     */
    override fun invoke(index: Int): Any = block(index, items[index])
}
