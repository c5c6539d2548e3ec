/*
 * Fills a LazyRow with one item per recipe in essentials. As a named function object, it can be
 * passed wherever a LazyListScope content lambda is expected.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.lazy.LazyListScope
import com.zensaro.recipe.data.ShortRecipeData

/**
 * Named functor for categoryEssentials LazyRow content lambda.
 */
internal class CategoryEssentialsLazyRow(
    private val essentials: List<ShortRecipeData>,
    private val selectedIds: Set<String>,
    private val spacing: Float,
    private val onRecipeClick: (recipeId: String) -> Unit,
    private val onFavoriteChanged: ((recipeId: String, isFavorite: Boolean) -> Unit)?,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        addEssentialItems(listScope)
    }

    fun addEssentialItems(listScope: LazyListScope) {
        // One renderer is built per content pass and shared by every index; an empty essentials
        // list adds no items.
        val item = CategoryEssentialItem(selectedIds, essentials, spacing, onRecipeClick, onFavoriteChanged)
        listScope.items(essentials.size) { index ->
            item.EssentialItem(this, index)
        }
    }
}
