/*
 * Renders the recent recipes carousel as a single lazy grid item. invoke forwards the scope to a
 * private extension that builds a HorizontalRecipeList of the RECENT_RECIPES type.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.HorizontalRecipeList
import com.syrerex.common.widgets.HorizontalRecipeListType
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.connect.R
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.ShortRecipeData

internal class RecentRecipesCarouselItem(
    private val recentRecipes: List<ShortRecipeData>,
    private val dimensions: AppDimensions,
    private val onRecentlyUsedSelected: (SavedRecipe.Type) -> Unit,
    private val onRecipeSelected: (ShortRecipeData) -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    private fun LazyGridItemScope.renderRecentRecipesCarousel() {
        // At most five recipes become cards, while showAllTitle gets the full list size. Seven
        // recent recipes give five cards and a count of seven. Show all always requests the
        // RecentlyUsed type. Unlike the bookmarks carousel, no test tag is set.
        HorizontalRecipeList(
            type = HorizontalRecipeListType.RECENT_RECIPES,
            title = stringResource(R.string.category_recent_recipes),
            showAllTitle = showAllTitle(recentRecipes.size),
            items = recentRecipes.take(5),
            spacing = dimensions.spacingM,
            onShowAllSelected = { onRecentlyUsedSelected(SavedRecipe.Type.RecentlyUsed) },
            onRecipeSelected = onRecipeSelected,
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
    ) {
        item.renderRecentRecipesCarousel()
    }
}
