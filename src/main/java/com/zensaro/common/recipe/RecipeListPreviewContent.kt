/*
 * Draws the recipes widget for a preview with the given category sections, no promoted recipes,
 * nothing saved and callbacks that do nothing.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import com.zensaro.common.theme.CommonTheme

/**
 * Content of the RecipeListPreview.
 */
internal class RecipeListPreviewContent(
    private val categories: List<CategorySection>,
) {
    @Composable
    fun PreviewContent() {
        // An empty savedIds means no recipe shows as saved. IgnoreStringValue and IgnoreSelection
        // make clicks and favorite toggles have no effect. Modifier and itemHeight are left null.
        RecipesWidget(
            scrollState = LazyGridState(),
            recipesType = RecipesType.CATEGORY_RECIPES,
            categories = categories,
            modifier = null,
            itemHeight = null,
            promotedRecipes = null,
            savedIds = emptySet(),
            contentPadding = PaddingValues(horizontal = CommonTheme.dimens.horizontalPadding),
            onRecipeClick = IgnoreStringValue,
            onFavoriteChanged = IgnoreSelection,
        )
    }
}
