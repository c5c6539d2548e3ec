/*
 * Renders one entry of the category-essentials row: it looks up the recipe at the given index and
 * hands it to RecipeItem along with its saved state, the spacing modifier and the click and
 * favorite callbacks.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zensaro.recipe.data.ShortRecipeData

/**
 * Item content for the categoryEssentials LazyRow.
 */
internal class CategoryEssentialItem(
    private val selectedIds: Set<String>,
    private val essentials: List<ShortRecipeData>,
    private val spacing: Float,
    private val onRecipeClick: (recipeId: String) -> Unit,
    private val onFavoriteChanged: ((recipeId: String, isFavorite: Boolean) -> Unit)?,
) {
    @Composable
    fun EssentialItem(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // isSaved is true only when the recipe's universalId is in selectedIds. An index outside
        // essentials throws IndexOutOfBoundsException.
        RecipeItem(
            data = essentials[index],
            modifier = w_2.v(Modifier, spacing),
            isSaved = selectedIds.contains(essentials[index].universalId),
            onClick = onRecipeClick,
            onFavoriteChanged = onFavoriteChanged,
            index = index,
        )
    }
}
