/*
 * Renders the bookmarks section of the tiles grid as a horizontal recipe list. invoke runs the
 * composable extension on the given grid item scope. The see-all action goes through
 * BookmarkClickCallback, and a recipe tap goes straight to onRecipeClick.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics

import com.zensaro.common.widgets.HorizontalRecipeListType
import com.zensaro.common.widgets.horizontalRecipeList
import com.zensaro.companion.theme.AppDimensions
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.ShortRecipeData
import com.syrerex.connect.R

internal class BookmarksSectionItem(
    private val recipes: List<ShortRecipeData>,
    private val dimensions: AppDimensions,
    private val onSavedRecipeClick: (SavedRecipe.Type) -> Unit,
    private val onRecipeClick: (ShortRecipeData) -> Unit
) {
    @Composable
    fun LazyGridItemScope.BookmarksSection() {
        // Only the first five recipes reach the list; a shorter list passes whole and an empty one
        // passes empty.
        horizontalRecipeList(
            type = HorizontalRecipeListType.BOOKMARKS,
            headerText = stringResource(R.string.category_bookmarks),
            seeMoreText = stringResource(R.string.category_see_all),
            recipes = recipes.take(5),
            thumbnailWidth = dimensions.horizontalPadding,
            modifier = Modifier.semantics(properties = BookmarkSemantics),
            onSeeMore = remember(onSavedRecipeClick) {
                // remember keyed on onSavedRecipeClick reuses this callback across recompositions
                // and builds a new one only when the handler changes.
                BookmarkClickCallback(onSavedRecipeClick)
            },
            onClick = onRecipeClick
        )
    }

    @Composable
    operator fun invoke(p1: LazyGridItemScope) {
        p1.BookmarksSection()
    }
}
