/*
 * Renders the recent recipes section of the tiles grid as a horizontal recipe list. invoke runs
 * the composable extension on the given grid item scope. The see-all action goes through
 * RecentlyUsedClickCallback, and a recipe tap goes straight to onRecipeClick.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zensaro.common.widgets.HorizontalRecipeListType
import com.zensaro.common.widgets.horizontalRecipeList
import com.zensaro.companion.theme.AppDimensions
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.ShortRecipeData
import com.syrerex.connect.R

internal class RecentRecipesSectionItem(
    private val recipes: List<ShortRecipeData>,
    private val dimensions: AppDimensions,
    private val onSavedRecipeClick: (SavedRecipe.Type) -> Unit,
    private val onRecipeClick: (ShortRecipeData) -> Unit
) {
    @Composable
    fun LazyGridItemScope.RecentRecipesSection() {
        // Only the first five recipes reach the list. Unlike the bookmarks section, this list gets
        // no semantics modifier.
        horizontalRecipeList(
            type = HorizontalRecipeListType.RECENT_RECIPES,
            headerText = stringResource(R.string.category_recent_recipes),
            seeMoreText = stringResource(R.string.category_see_all),
            recipes = recipes.take(5),
            thumbnailWidth = dimensions.horizontalPadding,
            onSeeMore = remember(onSavedRecipeClick) {
                // remember keeps this callback until onSavedRecipeClick changes, so recompositions
                // pass the same callback object.
                RecentlyUsedClickCallback(onSavedRecipeClick)
            },
            onClick = onRecipeClick
        )
    }

    @Composable
    operator fun invoke(p1: LazyGridItemScope) {
        p1.RecentRecipesSection()
    }
}
