package com.zensaro.common.recipe

import com.syrerex.recipe.data.ShortRecipeData

/**
 * Named functor for RecipeItem onFavoriteChanged callback.
 *
 * Does nothing when no callback is set.
 */
internal class FavoriteChangedCallback(
    private val callback: ((String, Boolean) -> Unit)?,
    private val data: ShortRecipeData,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Reports the recipe's universalId rather than a list index, together with the new checked
        // state.
        callback?.invoke(data.universalId, isChecked)
    }
}
